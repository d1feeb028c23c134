package com.ralvalor.mdp.msg.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.dao.MsgDao;
import com.ralvalor.mdp.msg.entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @description   消息数据持久层实现类
 * @ClassName     MsgDaoImpl.java
 */
@Repository
public class MsgDaoImpl extends MdpAbsBaseDao implements MsgDao {
    private static final Logger log = LoggerFactory.getLogger(MsgDaoImpl.class);

    /**
     * @see com.ralvalor.mdp.msg.dao.MsgDao#getListByHQL(com.ralvalor.mdp.msg.bean.MessageBean, com.ralvalor.common.base.PageBean)
     */
    @Override
    public List<Message> getListByHQL(MessageBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        hqlStr.append("from Message obj where 1=1 ");
        if(StringUtils.isNotBlank(entityBean.getReceiverId())){
            hqlStr.append("and obj.receiverId = ? ");
            paramList.add(entityBean.getReceiverId());
        }
        if(StringUtils.isNotBlank(entityBean.getIfEnable())){
            hqlStr.append("and obj.ifEnable = ? ");
            paramList.add(entityBean.getIfEnable());
        }
        if(StringUtils.isNotBlank(entityBean.getIfRead())){
            hqlStr.append("and obj.ifRead = ? ");
            paramList.add(entityBean.getIfRead());
        }
        if(StringUtils.isNotBlank(entityBean.getOrder())){
            hqlStr.append("order by ").append(entityBean.getOrder());
            hqlStr.append(" ");
          } else {
            hqlStr.append("order by obj.createDate desc ");
        }
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<Message> entityList = (List<Message>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),hqlStr.toString(),paramList.toArray(), pageBean);
            
        return entityList;
    }

    /**
     * @see com.ralvalor.mdp.msg.dao.MsgDao#getObjectById(java.lang.String)
     */
    @Override
    public Message getObjectById(String id) {
        Message message = (Message) mdpBaseDaoHelper.getObjectById(Message.class, id);
        return message;
    }

}

package com.ralvalor.mdp.msg.service.impl;

import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.dao.MsgDao;
import com.ralvalor.mdp.msg.entity.Message;
import com.ralvalor.mdp.msg.service.MsgService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description   消息服务层实现类
 * @ClassName     MsgServiceImpl.java
 */
@Service
public class MsgServiceImpl implements MsgService {

    @Autowired
    private MsgDao msgDao;

    @Autowired
    private MessageManagerService messageManagerService;
    
    @Autowired
    private MdpDictService mdpDictService;
    
    private static final Logger log = LoggerFactory.getLogger(MsgServiceImpl.class);
    
    /**
     * @see com.ralvalor.mdp.msg.service.MsgService#addMessage(com.ralvalor.mdp.msg.bean.MessageBean)
     */
    @Override
    @Transactional
    public  Message addMessage(MessageBean messageBean) {
        log.debug("$添加消息>>>");
        Message message = new Message();
        BeanUtils.copyProperties(messageBean, message);
        message.setCreateDate(new Date());
        message.setIfEnable("1");
        message.setIfRead("0");
        message = (Message) msgDao.save(message);
        log.debug("$添加消息<<<");
        return message;
    }

    /**
     * @see com.ralvalor.mdp.msg.service.MsgService#markeMsg(com.ralvalor.mdp.msg.bean.MessageBean)
     */
    @Override
    @Transactional
    public void markeMsg(MessageBean messageBean) {
        log.debug("$标记消息为已读>>>");
        Message message = msgDao.getObjectById(messageBean.getMsgId());
        if(null == message){
            log.error("信息不存在");
            throw new RuntimeException(messageManagerService.getProMessage("msg.error.notFind"));
        }
        if(!messageBean.getReceiverId().equals(message.getReceiverId())){
            log.error("标记为可读失败");
            throw new RuntimeException(messageManagerService.getProMessage("msg.error.markeRead"));
        }
        message.setIfRead("1");
        msgDao.update(message);
        log.debug("$标记消息为已读<<<");
    }

    /**
     * @see com.ralvalor.mdp.msg.service.MsgService#getMsgList(com.ralvalor.mdp.msg.bean.MessageBean, com.ralvalor.common.base.PageBean)
     */
    @Override
    public List<MessageBean> getMsgList(MessageBean messageBean,
            PageBean pageBean) {
        log.debug("$消息分页查询>>>");
        List<MessageBean> messageBeanList = new ArrayList<MessageBean>();
        List<Message> messageList = msgDao.getListByHQL(messageBean, pageBean);
        MessageBean tmpMessageBean = null;
        Dict dict = null;
        for (Message message : messageList) {
            tmpMessageBean = new MessageBean();
            BeanUtils.copyProperties(message, tmpMessageBean);
            dict = (Dict) mdpDictService.getDictNameByTypeAndCode("ifEnable", message.getIfEnable());
            tmpMessageBean.setIfEnableName(dict.getName());
            dict = (Dict) mdpDictService.getDictNameByTypeAndCode("ifRead", message.getIfRead());
            tmpMessageBean.setIfReadName(dict.getName());
            tmpMessageBean.setCreatorName("");
            tmpMessageBean.setReceiverName("");
            messageBeanList.add(tmpMessageBean);
        }
        log.debug("$消息分页查询<<<");
        return messageBeanList;
    }

    /**
     * @see com.ralvalor.mdp.msg.service.MsgService#getMsgCountNoRead(java.lang.String)
     */
    @Override
    public int getMsgCountNoRead(String currentUserId) {
        log.debug("$未读信息统计>>>");
        MessageBean messageBean = new MessageBean();
        messageBean.setReceiverId(currentUserId);
        messageBean.setIfRead("0");
        messageBean.setIfEnable("1");
        List<Message> messageList = msgDao.getListByHQL(messageBean, null);
        int count = messageList==null?0:messageList.size();
        log.debug("$未读信息统计<<<");
        return count;
    }

}

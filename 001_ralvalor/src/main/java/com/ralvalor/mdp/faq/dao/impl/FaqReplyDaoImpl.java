/*
 * Saves, loads and pages question replies through the base DAO helper. getListByHql adds an 'and
 * ... = ?' clause for each non-blank faqId, ifRead and ifEnable on the bean and adds the value to
 * paramList in the same step. The list is always ordered newest first. The count query is the same
 * HQL with 'select count(*)' prefixed.
 */
package com.ralvalor.mdp.faq.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.dao.FaqReplyDao;
import com.ralvalor.mdp.faq.entity.FaqReply;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：问题回复表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FaqReplyDaoImpl extends MdpAbsBaseDao implements FaqReplyDao {

    @Override
    public FaqReply save(FaqReply faqReply) {
        super.mdpBaseDaoHelper.create(faqReply);
        return faqReply;
    }

    @Override
    public FaqReply getObjectById(String id) {
        return (FaqReply) super.mdpBaseDaoHelper.getObjectById(FaqReply.class, id);
    }

    @Override
    public List<FaqReply> getListByHql(FaqReplyBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // 1=1 lets every optional filter start with 'and'. With no filters set, all replies are
        // listed.
        hqlStr.append("from FaqReply obj where 1=1 ");
        //问题ID
        if (StringUtils.isNotBlank(bean.getFaqId())) {
            hqlStr.append("and obj.faqId = ? ");
            paramList.add(bean.getFaqId());
        }
        //是否已读
        if (StringUtils.isNotBlank(bean.getIfRead())) {
            hqlStr.append("and obj.ifRead = ? ");
            paramList.add(bean.getIfRead());
        }
        //是否可用
        if (StringUtils.isNotBlank(bean.getIfEnable())) {
            hqlStr.append("and obj.ifEnable = ? ");
            paramList.add(bean.getIfEnable());
        }
        // 新的回复在前，楼层号按总数倒数
        hqlStr.append("order by obj.createDate desc");
        // Example: faqId 'a' with ifEnable '1' gives '... and obj.faqId = ? and obj.ifEnable = ?
        // order by obj.createDate desc', with params ['a', '1'] used by both queries.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        return (List<FaqReply>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
    }
}

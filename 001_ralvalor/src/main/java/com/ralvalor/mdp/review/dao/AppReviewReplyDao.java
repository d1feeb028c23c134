/*
 * Declares data access for review replies, where a reply bean drives filtered, paged HQL lists and
 * matching counts, plus lookup by id and updates that act on every reply under one review id,
 * either setting its enable flag or marking unread replies read.
 */
package com.ralvalor.mdp.review.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.entity.AppReviewReply;

import java.util.List;

public interface AppReviewReplyDao extends MdpBaseDao {
    /**
     * 使用Hibernate后，使用hql方式调用数据
     */
    List<AppReviewReply> getListByHQL(AppReviewReplyBean entityBean, PageBean pageBean);

    /**
     * 使用Hibernate后，使用hql方式调用数据
     */
    Long getCountByHQL(AppReviewReplyBean entityBean);

    AppReviewReply getObjectById(String id);
    
    
    Object updateByReviewId(AppReviewReplyBean appReviewReplyBean);

    /**
     * 获得未读回复数
     * @param appReviewReplyBean
     * @return
     */
    Long getUnReadCountByHql(AppReviewReplyBean appReviewReplyBean);

    /**
     * 通过arId将其下未读回复设置为已读
     * @param appReviewReplyBean
     */
    void setAllArrRead(AppReviewReplyBean appReviewReplyBean);
}

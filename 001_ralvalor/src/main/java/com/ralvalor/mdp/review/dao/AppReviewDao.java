/*
 * Declares data access for app reviews, where a query bean drives filtered, paged HQL lists and
 * their matching counts, single-record lookups, and the update of a review's read flag.
 */
package com.ralvalor.mdp.review.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.entity.AppReview;

import java.util.List;

public interface AppReviewDao extends MdpBaseDao {
    /**
     * 使用Hibernate后，使用hql方式调用数据
     */
    List<AppReview> getListByHQL(AppReviewBean entityBean, PageBean pageBean);

    /**
     * 使用Hibernate后，使用hql方式调用数据
     */
    Long getCountByHQL(AppReviewBean entityBean);

    AppReview getObjectById(String id);

	AppReview getObjectByHql(AppReviewBean entityBean);

    /**
     * 更新评论的已读标志位
     */
    void setAAppReviewRead(AppReview appReview);
}

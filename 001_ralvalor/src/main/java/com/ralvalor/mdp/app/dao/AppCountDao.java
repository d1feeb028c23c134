/*
 * Declares download-count and statistics queries. Most filters are AppReviewBean, and results are
 * review rows, counts or aggregated beans.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.entity.AppReview;

import java.util.List;

public interface AppCountDao extends MdpBaseDao {
    
    public AppCount getObjectById(String id);
    
    /**
     * Returns AppReview rows, not AppCount, filtered by an AppReviewBean and paged.
     */
    public List<AppReview> getListByHql(AppReviewBean appReviewBean,PageBean page);
    
    /**
     * The total is a Long, computed from the bean's filter or, below, from one app id.
     */
    public Long getDownloadCount(AppReviewBean entity);
    
    public Long getDownloadCountByAppId(String appId);
    
    public List<AppCount> getListByHqlWithNotZeroDownloadCount(PageBean page);

    public List<AppCountBean> getAppStatisticsBySql(AppReviewBean appReviewBean,PageBean page);
}

/*
 * Extends the app review entity with fields used as query conditions and for display, so one
 * object serves as both a filter and a result row. The added fields are the app name, app type,
 * reviewer and current user IDs, reply counts, an ID list, a content keyword, a date range, an end
 * timestamp and a sort order. It has accessors only.
 */
package com.ralvalor.mdp.review.bean;

import com.ralvalor.mdp.review.entity.AppReview;

import java.util.List;

/**
 * <p>Title: AppReviewBean.java</p>
 * <p>Description: 应用评论业务对象.</p>
 *
 */
public class AppReviewBean extends AppReview {

    /**
     * Fixed serial identifier for serialized instances.
     */
    private static final long serialVersionUID = -2180693796423814880L;

    /** 应用名称 **/
    private String appName;

    /** 应用标志（统计查询条件） **/
    private String appType;

    /** 评论人ID **/
    private String arReviewerId;

    /** 当前用户ID（查询其应用的评论） **/
    private String userId;

    /** 回复数 **/
    private int arrCount;

    /** 未读回复数 **/
    private Long unReadArrCount;

    /** 应用ID集合（查询条件） **/
    private List<String> appIds;

    /** 评论内容关键字（查询条件） **/
    private String queryContent;

    /** 开始日期（yyyy-MM-dd） **/
    private String startDate;

    /** 结束日期（yyyy-MM-dd） **/
    private String endDate;

    /** 时间戳止（不含） **/
    private String timestampEnd;

    /** 排序 **/
    private String order;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getArReviewerId() {
        return arReviewerId;
    }

    public void setArReviewerId(String arReviewerId) {
        this.arReviewerId = arReviewerId;
    }

    /**
     * Refers to the user whose apps' reviews are wanted, which is separate from arReviewerId, the
     * person who wrote a review.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A primitive int, so it reads 0 when never set, and "no replies" looks the same as "not
     * filled in".
     */
    public int getArrCount() {
        return arrCount;
    }

    public void setArrCount(int arrCount) {
        this.arrCount = arrCount;
    }

    /**
     * Boxed Long, unlike arrCount, so it can be null when the unread count was not computed.
     */
    public Long getUnReadArrCount() {
        return unReadArrCount;
    }

    public void setUnReadArrCount(Long unReadArrCount) {
        this.unReadArrCount = unReadArrCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean.
     */
    public List<String> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<String> appIds) {
        this.appIds = appIds;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    /**
     * Kept as a yyyy-MM-dd string, so any comparison must parse it or rely on the fixed
     * zero-padded format.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * A String, while timestamps elsewhere are numbers, so it must be parsed before any numeric
     * comparison.
     */
    public String getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(String timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    /**
     * A free-form string; this class does not check what sort orders are allowed.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}

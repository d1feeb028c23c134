/*
 * Holds the filters for app statistics queries: one app ID, an app type and a date range. It is a
 * plain serializable holder with no checks.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;

/**
 * <p>Title: AppStatisticsSearchCondition.java</p>
 * <p>Description: 应用统计查询条件.</p>
 *
 */
public class AppStatisticsSearchCondition implements Serializable {

    private static final long serialVersionUID = -3990413453047815797L;

    /** 应用ID **/
    private String appId;

    /** 应用标志 **/
    private String appType;

    /** 开始日期（yyyy-MM-dd） **/
    private String startDate;

    /** 结束日期（yyyy-MM-dd） **/
    private String endDate;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Dates are strings in yyyy-MM-dd form and are not parsed here; this class does not reject a
     * start date that falls after the end date.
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
}

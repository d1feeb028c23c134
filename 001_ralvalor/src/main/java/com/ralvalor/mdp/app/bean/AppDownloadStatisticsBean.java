/*
 * Carries one row of download statistics for an app: its ID, package and name together with a
 * total count and a same-day count. It is a plain serializable holder and is not derived from any
 * entity.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * <p>Title: AppDownloadStatisticsBean.java</p>
 * <p>Description: 应用下载量统计.</p>
 *
 */
public class AppDownloadStatisticsBean implements Serializable {

    private static final long serialVersionUID = -1705727549938295431L;

    /** 应用ID **/
    private String appId;

    /** 应用包名 **/
    private String appPackage;

    /** 应用名称 **/
    private String appName;

    /** 总下载量 **/
    private BigInteger totalDownload;

    /** 当日下载量 **/
    private BigInteger todayDownload;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Both counts are BigInteger and start as null, so a caller must check for null before doing
     * arithmetic such as totalDownload.subtract(todayDownload).
     */
    public BigInteger getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(BigInteger totalDownload) {
        this.totalDownload = totalDownload;
    }

    public BigInteger getTodayDownload() {
        return todayDownload;
    }

    public void setTodayDownload(BigInteger todayDownload) {
        this.todayDownload = todayDownload;
    }
}

/*
 * Extends AppType with the number of apps of that type, a client type, and query values: a sort
 * string, a name keyword and a create-date range. Nothing is computed; each value is simply set
 * and read through its accessors.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.mdp.app.entity.AppType;

/**
 * <p>Title: AppTypeBean.java</p>
 * <p>Description: 应用类型业务对象.</p>
 *
 */
public class AppTypeBean extends AppType {

    private static final long serialVersionUID = 898065909261760571L;

    /** 该类型下的应用数 **/
    private String appCount;

    /** 客户端类型 **/
    private AppClientType clientType;

    /** 排序 **/
    private String order;

    /** 类型名称关键字（查询条件） **/
    private String queryKey;

    /** 创建时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 创建时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

    /**
     * The count is held as a String rather than a number, so a caller that adds or compares counts
     * must parse it first, for example "12" to 12.
     */
    public String getAppCount() {
        return appCount;
    }

    public void setAppCount(String appCount) {
        this.appCount = appCount;
    }

    /**
     * Same AppClientType type that AppBean uses for its client type; null until set.
     */
    public AppClientType getClientType() {
        return clientType;
    }

    public void setClientType(AppClientType clientType) {
        this.clientType = clientType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}

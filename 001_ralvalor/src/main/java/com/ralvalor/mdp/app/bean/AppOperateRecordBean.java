/*
 * Extends AppOperateRecord with query values: a sort string, a description keyword and an
 * operate-time range given as strings. The getters and setters only store and return these values.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppOperateRecord;

/**
 * <p>Title: AppOperateRecordBean.java</p>
 * <p>Description: 应用操作记录业务对象.</p>
 *
 */
public class AppOperateRecordBean extends AppOperateRecord {

    private static final long serialVersionUID = -2157386802791452439L;

    /** 排序 **/
    private String order;

    /** 操作描述关键字（查询条件） **/
    private String queryKey;

    /** 操作时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 操作时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The keyword is stored as given, with no trimming or escaping here.
     */
    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    /**
     * Range ends are strings in the stated format and are neither parsed nor validated by this
     * bean.
     */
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

/*
 * Extends AppTag with query values: a sort string, a tag-name keyword and a create-date range
 * given as strings. The accessors store and return these values unchanged.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppTag;

/**
 * <p>Title: AppTagBean.java</p>
 * <p>Description: 应用标签业务对象.</p>
 *
 */
public class AppTagBean extends AppTag {

    private static final long serialVersionUID = 3682653277199964804L;

    /** 排序 **/
    private String order;

    /** 标签名称关键字（查询条件） **/
    private String queryKey;

    /** 创建时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 创建时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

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

    /**
     * Each end of the range can be left null on its own, so a one-sided range can be expressed;
     * the strings are not parsed here.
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

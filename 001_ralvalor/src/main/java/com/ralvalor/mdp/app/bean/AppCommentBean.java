/*
 * Extends the AppComment record with query-only values: a sort string, a create-date range given
 * as strings and a timestamp range. The accessors only store and return these values.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppComment;

/**
 * <p>Title: AppCommentBean.java</p>
 * <p>Description: 应用评论业务对象.</p>
 *
 */
public class AppCommentBean extends AppComment {

    private static final long serialVersionUID = 868652389085953310L;

    /** 排序 **/
    private String order;

    /** 创建时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 创建时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

    /** 时间戳起（不含） **/
    private Long timestampStart;

    /** 时间戳止（不含） **/
    private Long timestampEnd;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    /**
     * Boxed Long, so an unset bound is null rather than 0; each end can be set without the other.
     */
    public Long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(Long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public Long getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(Long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }
}

/*
 * Extends the feedback reply entity with a sort order and an exclusive reply-time range. The
 * bounds are boxed Long values that stay null until set. It adds no logic and no column mappings.
 */
package com.ralvalor.mdp.feedback.bean;

import com.ralvalor.mdp.feedback.entity.FeedbackReply;

/**
 * <p>Description: 意见反馈回复业务对象.</p>
 */
public class FeedbackReplyBean extends FeedbackReply {

    private static final long serialVersionUID = -4431209586715023318L;

    /** 排序 **/
    private String order;

    /** 回复时间起（不含） **/
    private Long timestampStart;

    /** 回复时间止（不含） **/
    private Long timestampEnd;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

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

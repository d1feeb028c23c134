/*
 * Extends the review-reply entity with query-only fields: the replier ID, an upper time bound and
 * a sort order. It has accessors only.
 */
package com.ralvalor.mdp.review.bean;

import com.ralvalor.mdp.review.entity.AppReviewReply;

/**
 * 应用评价回复的查询条件及显示
 */
public class AppReviewReplyBean extends AppReviewReply {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 回复人ID（查询条件） */
	private String arrReplyerId;
	/** 时间戳上限（毫秒，查询条件） */
	private String timestampEnd;
	/** 排序 */
	private String order;

	public String getArrReplyerId() {
		return arrReplyerId;
	}

	public void setArrReplyerId(String arrReplyerId) {
		this.arrReplyerId = arrReplyerId;
	}

	/**
	 * Holds milliseconds as text, so it must be parsed into a number before it is compared with
	 * stored timestamps.
	 */
	public String getTimestampEnd() {
		return timestampEnd;
	}

	public void setTimestampEnd(String timestampEnd) {
		this.timestampEnd = timestampEnd;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}

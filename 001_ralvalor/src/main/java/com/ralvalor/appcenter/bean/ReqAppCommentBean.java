/*
 * Request body for a terminal's comment calls: the fields BaseBean adds, plus the comment itself
 * and the start point for an incremental query.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 终端评论请求：提交评论（应用、赞/踩、内容）及查询某应用的评论
 */
@JsonIgnoreProperties
public class ReqAppCommentBean extends BaseBean {

	/** MDP操作人ID */
	private String mdpOperatorUserId;

	/** 应用id */
	private String appId;

	/** 评价类型：1 赞，其他 踩 */
	private String appRoveType;

	/** 评论内容 */
	private String commentDescription;

	/** 评论人ID */
	private String createUserId;

	/** 评论人名称 */
	private String createUserName;

	/** 增量查询：只查此时间戳之后的评论 */
	private Long timestampStart;


	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * 1 means like; every other value counts as dislike.
	 */
	public String getAppRoveType() {
		return appRoveType;
	}

	public void setAppRoveType(String appRoveType) {
		this.appRoveType = appRoveType;
	}

	public String getCommentDescription() {
		return commentDescription;
	}

	public void setCommentDescription(String commentDescription) {
		this.commentDescription = commentDescription;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * Long, so an absent start stays null rather than 0.
	 */
	public Long getTimestampStart() {
		return timestampStart;
	}

	public void setTimestampStart(Long timestampStart) {
		this.timestampStart = timestampStart;
	}

}

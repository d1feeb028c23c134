/*
 * Plain data carrier for one comment returned to terminals, adding only getters and setters to
 * MdpBaseEntity.
 */
package com.ralvalor.appcenter.bean;

import com.ralvalor.common.base.MdpBaseEntity;

/**
 * 返回终端的应用评论（时间为毫秒数）
 */
public class ClientAppCommentBean extends MdpBaseEntity {

	/**
	 * Explicit serialization id, fixed so field changes do not alter it.
	 */
	private static final long serialVersionUID = 1L;

	/** 评论id */
	private String appCommentId;

	/** 应用id */
	private String appId;

	/** 评价类型：1 赞，其他 踩 */
	private String appRoveType;

	/** 评论内容 */
	private String commentDescription;

	/** 创建时间（毫秒数） */
	private String createTime;

	/** 评论人ID */
	private String createUserId;

	/** 评论人名称 */
	private String createUserName;

	/** 时间戳 */
	private Long timestamp;


	public String getAppCommentId() {
		return appCommentId;
	}

	public void setAppCommentId(String appCommentId) {
		this.appCommentId = appCommentId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * A String code: 1 is a like and any other value a dislike.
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

	/**
	 * Milliseconds kept as text, alongside the numeric timestamp field.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	 * Long rather than long, so an unset timestamp reads as null instead of 0.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

}

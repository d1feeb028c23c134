/*
 * Extends the Message entity with display-name strings for creator, receiver, message type, read
 * flag and enabled flag, plus an order string, so MsgControl can bind a request into it, set
 * receiver and order, and pass it to MsgService.
 */
package com.ralvalor.mdp.msg.bean;

import com.ralvalor.mdp.msg.entity.Message;

public class MessageBean extends Message {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -1856894169134120356L;
	/**
	 * 创建人name
	 */
	private String creatorName;
	/**
	 * 排序
	 */
	private String order;
	/**
	 * 接收 人name
	 */
	private String receiverName;
	/**
	 * 短信类型name
	 */
	private String msgTypeName;
	/**
	 * 是否阅读name
	 */
	private String ifReadName;
	/**
	 * 是否有效name
	 */
	private String ifEnableName;

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * MsgControl.getMsgList sets this to "ifRead,createDate desc" before querying, so any value
	 * bound from the request is replaced there.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

	public String getIfReadName() {
		return ifReadName;
	}

	public void setIfReadName(String ifReadName) {
		this.ifReadName = ifReadName;
	}

	public String getIfEnableName() {
		return ifEnableName;
	}

	public void setIfEnableName(String ifEnableName) {
		this.ifEnableName = ifEnableName;
	}

}

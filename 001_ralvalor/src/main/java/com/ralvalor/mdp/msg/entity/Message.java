/*
 * JPA entity for table T_MDP_MESSAGE, one row per message, keyed by a generated UUID. The
 * receiver, send time, read flag and enable flag are non-null columns, so all four must be set
 * before insert. The sender, title, content and type may be left null. The send time is a
 * java.util.Date, unlike the Long millisecond fields on the feedback entities.
 */
package com.ralvalor.mdp.msg.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 站内消息
 */
@Entity
@Table(name = "T_MDP_MESSAGE")
public class Message extends MdpBaseEntity {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 消息ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "MSG_ID", length = 32)
	private String msgId;

	/** 标题 */
	@Column(name = "MSG_TITLE", length = 256)
	private String msgTitle;

	/** 内容 */
	@Column(name = "MSG_CONTENT", length = 2048)
	private String msgContent;

	/** 消息类型 */
	@Column(name = "MSG_TYPE", length = 2)
	private String msgType;

	/** 发送人ID */
	@Column(name = "CREATOR_ID", length = 32)
	private String creatorId;

	/** 接收人ID */
	@Column(name = "RECEIVER_ID", length = 32, nullable = false)
	private String receiverId;

	/** 发送时间 */
	@Column(name = "CREATE_DATE", nullable = false)
	private Date createDate;

	/** 是否已读 */
	@Column(name = "IF_READ", length = 2, nullable = false)
	private String ifRead;

	/** 是否可用 */
	@Column(name = "IF_ENABLE", length = 2, nullable = false)
	private String ifEnable;

	/**
	 * Null until the first save, when the uuid generator fills it.
	 */
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * Optional, up to 256 characters; the content column allows 2048.
	 */
	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * Nullable, so a message can be stored without a sender.
	 */
	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * The only required ID besides the key; it decides who the message belongs to.
	 */
	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes the entity's
	 * state.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Stored as a 2-character string code, not a boolean; it is non-null, so a new message needs
	 * an explicit value.
	 */
	public String getIfRead() {
		return ifRead;
	}

	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}

	/**
	 * Also a non-null 2-character code that must be set on every new message.
	 */
	public String getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}
}

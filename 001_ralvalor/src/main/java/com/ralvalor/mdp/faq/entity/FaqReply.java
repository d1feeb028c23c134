/*
 * Maps one reply row of T_MDP_FAQ_REPLY, tied to its question only through the faqId column that
 * Faq's reply lists join on. ifRead is the asker's read mark. Together with ifEnable it decides
 * whether a reply shows in Faq.replyNoReadList and in FaqDaoImpl's unread-reply count, both of
 * which need IF_ENABLE '1' and IF_READ '0'.
 */
package com.ralvalor.mdp.faq.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 问答：问题的回复
 */
@Entity
@Table(name = "T_MDP_FAQ_REPLY")
public class FaqReply extends MdpBaseEntity {

	private static final long serialVersionUID = 1L;

	/** 回复ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "REPLY_ID", length = 32)
	private String replyId;

	/** 问题ID */
	@Column(name = "FAQ_ID", length = 32, nullable = false)
	private String faqId;

	/** 回复内容 */
	@Column(name = "REPLY_CONTENT", length = 4000)
	private String replyContent;

	/** 回复人ID */
	@Column(name = "CREATOR_ID", length = 32)
	private String creatorId;

	/** 回复时间 */
	@Column(name = "CREATE_DATE", nullable = false)
	private Date createDate;

	/** 提问人是否已读 */
	@Column(name = "IF_READ", length = 2, nullable = false)
	private String ifRead;

	/** 是否可用 */
	@Column(name = "IF_ENABLE", length = 2, nullable = false)
	private String ifEnable;

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getFaqId() {
		return faqId;
	}

	/**
	 * FAQ_ID is declared not null. It must hold the question's faqId for the reply to appear in
	 * that question's lists.
	 */
	public void setFaqId(String faqId) {
		this.faqId = faqId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Declared not null, so a new reply needs a read mark set before saving.
	 */
	public String getIfRead() {
		return ifRead;
	}

	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}

	/**
	 * Replies with any value other than '1' are left out of Faq.replyList.
	 */
	public String getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}
}

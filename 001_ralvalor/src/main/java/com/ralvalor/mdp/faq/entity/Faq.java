/*
 * Maps one question row in T_MDP_FAQ, put to the owner of a resource, along with two views of its
 * replies from T_MDP_FAQ_REPLY. Both lists join on the reply's FAQ_ID column with insertable and
 * updatable turned off; a reply's link to its question is the faqId field of FaqReply. Both load
 * eagerly, each through its own select, when a question is loaded. Both are filtered by an SQL
 * where clause and ordered newest first. The ifRead and ifEnable flags are strings compared
 * against '0' and '1' in FaqDaoImpl's counts.
 */
package com.ralvalor.mdp.faq.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Where;

/**
 * 问答：问题（提给某个资源的所有人）
 */
@Entity
@Table(name = "T_MDP_FAQ")
public class Faq extends MdpBaseEntity {

	private static final long serialVersionUID = 1L;

	/** 问题ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "FAQ_ID", length = 32)
	private String faqId;

	/** 标题 */
	@Column(name = "FAQ_TITLE", length = 256, nullable = false)
	private String faqTitle;

	/** 内容 */
	@Column(name = "FAQ_CONTENT", length = 4000)
	private String faqContent;

	/** 问题分类（字典faqType） */
	@Column(name = "FAQ_TYPE", length = 2)
	private String faqType;

	/** 所涉资源ID */
	@Column(name = "RESOURCE_ID", length = 64)
	private String resourceId;

	/** 所涉资源名称 */
	@Column(name = "RESOURCE_NAME", length = 256)
	private String resourceName;

	/** 所涉资源类型 */
	@Column(name = "RESOURCE_TYPE", length = 2)
	private String resourceType;

	/** 资源所有人ID（问题提给的人） */
	@Column(name = "RESOURCE_OWNER_ID", length = 32)
	private String resourceOwnerId;

	/** 资源所有人姓名 */
	@Column(name = "RESOURCE_OWNER_NAME", length = 128)
	private String resourceOwnerName;

	/** 提问人ID */
	@Column(name = "CREATOR_ID", length = 32)
	private String creatorId;

	/** 提问时间 */
	@Column(name = "CREATE_DATE", nullable = false)
	private Date createDate;

	/** 访问数 */
	@Column(name = "VISIT_COUNT", nullable = false)
	private Integer visitCount;

	/** 资源所有人是否已读 */
	@Column(name = "IF_READ", length = 2, nullable = false)
	private String ifRead;

	/** 是否可用 */
	@Column(name = "IF_ENABLE", length = 2, nullable = false)
	private String ifEnable;

	/** 可用的回复，新的在前（只读：回复由回复自己的FAQ_ID保存） */
	@OneToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "FAQ_ID", insertable = false, updatable = false)
	@Where(clause = "IF_ENABLE = '1'")
	@OrderBy("createDate desc")
	private List<FaqReply> replyList;

	/** 可用且提问人未读的回复，新的在前（只读） */
	@OneToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "FAQ_ID", insertable = false, updatable = false)
	@Where(clause = "IF_ENABLE = '1' and IF_READ = '0'")
	@OrderBy("createDate desc")
	private List<FaqReply> replyNoReadList;

	public String getFaqId() {
		return faqId;
	}

	public void setFaqId(String faqId) {
		this.faqId = faqId;
	}

	/**
	 * FAQ_TITLE is declared not null, so a question needs a title before it is saved.
	 */
	public String getFaqTitle() {
		return faqTitle;
	}

	public void setFaqTitle(String faqTitle) {
		this.faqTitle = faqTitle;
	}

	public String getFaqContent() {
		return faqContent;
	}

	public void setFaqContent(String faqContent) {
		this.faqContent = faqContent;
	}

	public String getFaqType() {
		return faqType;
	}

	public void setFaqType(String faqType) {
		this.faqType = faqType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceOwnerId() {
		return resourceOwnerId;
	}

	public void setResourceOwnerId(String resourceOwnerId) {
		this.resourceOwnerId = resourceOwnerId;
	}

	public String getResourceOwnerName() {
		return resourceOwnerName;
	}

	public void setResourceOwnerName(String resourceOwnerName) {
		this.resourceOwnerName = resourceOwnerName;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * CREATE_DATE is required. It is also the default sort key in FaqDaoImpl.getListByHql, newest
	 * first.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * VISIT_COUNT is declared not null, so this boxed Integer must be set before saving a new
	 * question.
	 */
	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}

	/**
	 * The resource owner's read mark. getFaqToMeNoRead counts questions where this is '0' and
	 * ifEnable is '1'.
	 */
	public String getIfRead() {
		return ifRead;
	}

	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}

	/**
	 * Only '1' counts as enabled in both DAO counts. A question with any other value also hides
	 * its replies from the unread-reply count.
	 */
	public String getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}

	/**
	 * Holds only replies whose IF_ENABLE is '1', newest first.
	 */
	public List<FaqReply> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<FaqReply> replyList) {
		this.replyList = replyList;
	}

	/**
	 * A subset of replyList: the extra IF_READ = '0' clause keeps only replies the asker has not
	 * read. A reply marked read drops out of this list the next time the question is loaded.
	 */
	public List<FaqReply> getReplyNoReadList() {
		return replyNoReadList;
	}

	public void setReplyNoReadList(List<FaqReply> replyNoReadList) {
		this.replyNoReadList = replyNoReadList;
	}
}

/*
 * JPA entity for table T_MDP_DOCUMENT that holds the documents to be indexed for full-text search.
 * Unlike the other entities here, its key is not generated, so the ID must be set before saving.
 * That makes one row per described object and lets the same ID be reused for the index document.
 */
package com.ralvalor.mdp.ftr.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 全文检索的文档库：createdocdb 将其中的文档建入索引（ID 由保存者给出）
 */
@Entity
@Table(name = "T_MDP_DOCUMENT")
public class DocumentDB extends MdpBaseEntity {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 文档ID：所述对象（应用、问题等）的ID，也是索引文档的ID */
	@Id
	@Column(name = "ID", length = 32)
	private String id;

	/** 标题 */
	@Column(name = "TITLE", length = 512)
	private String title;

	/** 内容 */
	@Column(name = "CONTENT", length = 4000)
	private String content;

	/** 状态：1 可用，0 不可用 */
	@Column(name = "STATE", length = 2)
	private String state;

	/** 文档类型（字典ftr_doctype） */
	@Column(name = "DOC_TYPE", length = 2)
	private String docType;

	/** 创建人ID */
	@Column(name = "CREATOR_ID", length = 32)
	private String creatorId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The column allows 4000 characters, much more than the 512 for the title.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * A 2-character code column, nullable like the other non-key fields.
	 */
	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
}

/*
 * Spring Data Elasticsearch document stored in index "mdp" under type "t_mdp_doc". It has the same
 * fields as the relational document table apart from the mapping, and it holds no logic.
 */
package com.ralvalor.mdp.ftr.entity;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

/**
 * 全文检索的索引文档（Elasticsearch 索引 mdp，类型 t_mdp_doc）：标题、内容按关键词检索，state、docType 过滤
 */
@Document(indexName = "mdp", type = "t_mdp_doc")
public class Doc {

	/** 文档ID（应用ID、问题ID等） */
	@Id
	private String id;

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 状态：1 可用，0 不可用 */
	private String state;

	/** 文档类型（字典ftr_doctype）：2 问题，4 应用 */
	private String docType;

	/** 创建人ID */
	private String creatorId;

	/**
	 * Not generated here; the caller sets it. Indexing a document with an ID that already exists
	 * replaces the stored document.
	 */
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Kept as a string, so a filter must match "1" or "0" exactly.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Values such as "2" and "4" are compared as text in filters.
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

/*
 * Plain carrier for full-text search that serves both as the search condition and as a returned
 * hit. Unlike the indexed document, it also has a creation date.
 */
package com.ralvalor.mdp.ftr.bean;

/**
 * 全文检索文档：检索条件（id 或 content 为关键词、docType）及检索结果
 */
public class ComDocument {

	/**
	 * 文档ID（应用ID、问题ID等）
	 */
	private String id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 内容；检索时为关键词
	 */
	private String content;

	/**
	 * 状态：1 可用，0 不可用
	 */
	private String state;

	/**
	 * 文档类型（字典ftr_doctype）：2 问题，4 应用
	 */
	private String docType;

	/**
	 * 创建人ID
	 */
	private String creatorId;

	/**
	 * 创建日期（yyyy-MM-dd）
	 */
	private String createDate;

	/**
	 * Uses the same ID as the indexed document and the document-table row for the same object.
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
	 * A string code, so filters compare "1" and "0" as text, not as numbers.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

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

	/**
	 * Kept as formatted text, not a Date, so ordering it as a string works only while every value
	 * has the same zero-padded pattern.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}

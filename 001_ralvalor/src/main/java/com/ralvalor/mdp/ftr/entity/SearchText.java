/*
 * JPA entity for table T_MDP_SEARCHTEXT that holds one row per recorded search term, with a
 * generated UUID key. It has no count column, so how often a term was searched is found by
 * counting rows with the same text.
 */
package com.ralvalor.mdp.ftr.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 全文检索的搜索词：每次有结果的关键词搜索记一条，热词按次数统计
 */
@Entity
@Table(name = "T_MDP_SEARCHTEXT")
public class SearchText extends MdpBaseEntity {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 记录ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "SEARCHTEXT_ID", length = 32)
	private String searchtextId;

	/** 搜索词 */
	@Column(name = "TEXT", length = 512, nullable = false)
	private String text;

	/**
	 * Null until the row is saved; the uuid generator then assigns it.
	 */
	public String getSearchtextId() {
		return searchtextId;
	}

	public void setSearchtextId(String searchtextId) {
		this.searchtextId = searchtextId;
	}

	/**
	 * Non-null and up to 512 characters; the same term is stored again as a new row each time it
	 * is recorded.
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

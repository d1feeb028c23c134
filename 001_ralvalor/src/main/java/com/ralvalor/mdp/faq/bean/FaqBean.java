/*
 * Subclass of the Faq entity used both as a query filter and as a display object. It adds a sort
 * expression, display names for the enable flag, read flag, question type and asker, and a reply
 * count.
 */
package com.ralvalor.mdp.faq.bean;

import com.ralvalor.mdp.faq.entity.Faq;

/**
 * 问题的查询条件及显示
 */
public class FaqBean extends Faq {

	private static final long serialVersionUID = 1L;

	/**
	 * 排序（属性名，如 visitCount desc）
	 */
	private String order;
	/**
	 * 是否可用name
	 */
	private String ifEnableName;
	/**
	 * 是否已读name
	 */
	private String ifReadName;
	/**
	 * 问题分类name
	 */
	private String faqTypeName;
	/**
	 * 提问人name
	 */
	private String creatorName;
	/**
	 * 回复数
	 */
	private Integer replyCount;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getIfEnableName() {
		return ifEnableName;
	}

	public void setIfEnableName(String ifEnableName) {
		this.ifEnableName = ifEnableName;
	}

	public String getIfReadName() {
		return ifReadName;
	}

	public void setIfReadName(String ifReadName) {
		this.ifReadName = ifReadName;
	}

	public String getFaqTypeName() {
		return faqTypeName;
	}

	public void setFaqTypeName(String faqTypeName) {
		this.faqTypeName = faqTypeName;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public Integer getReplyCount() {
		return replyCount;
	}

	/**
	 * A boxed Integer, so it can be null when unset, which is different from a count of zero.
	 */
	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}
}

/*
 * Extends the reply entity with display values: a floor number and readable names for the enable
 * flag, read flag and replier. These four fields have no column mappings.
 * FaqReplyDaoImpl.getListByHql filters only on the inherited faqId, ifRead and ifEnable.
 */
package com.ralvalor.mdp.faq.bean;

import com.ralvalor.mdp.faq.entity.FaqReply;

/**
 * 问题回复的查询条件及显示
 */
public class FaqReplyBean extends FaqReply {

	private static final long serialVersionUID = 1L;

	/**
	 * 楼层号（按回复总数倒数）
	 */
	private int floorNum;
	/**
	 * 是否可用name
	 */
	private String ifEnableName;
	/**
	 * 是否已读name
	 */
	private String ifReadName;
	/**
	 * 回复人name
	 */
	private String creatorName;

	/**
	 * A primitive int, so the floor number reads 0 until something sets it.
	 */
	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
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

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
}

/*
 * Plain data carrier for one banner sent to terminals; it adds only getters and setters to what
 * MdpBaseEntity provides, and the setters store values without any checks.
 */
package com.ralvalor.appcenter.bean;

import com.ralvalor.common.base.MdpBaseEntity;

/**
 * 终端首页的应用Banner（时间为毫秒数）
 */
public class ClientAppBannerBean extends MdpBaseEntity {

	/**
	 * Explicit serialization id, fixed so the id does not change just because fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	/** Banner id */
	private String appBannerId;

	/** 应用id */
	private String appId;

	/** 说明 */
	private String bannerNote;

	/** 排序 */
	private Integer orderNum;

	/** 低分辨率图片文件id */
	private String picFileNameL;

	/** 中分辨率图片文件id */
	private String picFileNameM;

	/** 高分辨率图片文件id */
	private String picFileNameH;

	/** 低分辨率图片地址 */
	private String picFilePathL;

	/** 中分辨率图片地址 */
	private String picFilePathM;

	/** 高分辨率图片地址 */
	private String picFilePathH;

	/** 创建时间（毫秒数） */
	private String createTime;

	/** 创建人ID */
	private String createUserId;

	/** 创建人名称 */
	private String createUserName;

	/** 停用：0 启用 */
	private String disable;


	public String getAppBannerId() {
		return appBannerId;
	}

	public void setAppBannerId(String appBannerId) {
		this.appBannerId = appBannerId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBannerNote() {
		return bannerNote;
	}

	public void setBannerNote(String bannerNote) {
		this.bannerNote = bannerNote;
	}

	/**
	 * Integer, so null means no order was set, unlike a primitive that would read 0.
	 */
	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Holds a file id only; the matching picFilePathL holds the address, and the two are set
	 * independently.
	 */
	public String getPicFileNameL() {
		return picFileNameL;
	}

	public void setPicFileNameL(String picFileNameL) {
		this.picFileNameL = picFileNameL;
	}

	public String getPicFileNameM() {
		return picFileNameM;
	}

	public void setPicFileNameM(String picFileNameM) {
		this.picFileNameM = picFileNameM;
	}

	public String getPicFileNameH() {
		return picFileNameH;
	}

	public void setPicFileNameH(String picFileNameH) {
		this.picFileNameH = picFileNameH;
	}

	/**
	 * Not derived from picFileNameL here; whoever builds the bean must fill both.
	 */
	public String getPicFilePathL() {
		return picFilePathL;
	}

	public void setPicFilePathL(String picFilePathL) {
		this.picFilePathL = picFilePathL;
	}

	public String getPicFilePathM() {
		return picFilePathM;
	}

	public void setPicFilePathM(String picFilePathM) {
		this.picFilePathM = picFilePathM;
	}

	public String getPicFilePathH() {
		return picFilePathH;
	}

	public void setPicFilePathH(String picFilePathH) {
		this.picFilePathH = picFilePathH;
	}

	/**
	 * Milliseconds kept as a String, not a date object; callers parse it when they need a time.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * A String code compared as text; per the field note, 0 means enabled.
	 */
	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

}

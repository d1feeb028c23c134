/*
 * Plain data carrier for one app category returned to terminals, adding only getters and setters
 * to MdpBaseEntity.
 */
package com.ralvalor.appcenter.bean;

import com.ralvalor.common.base.MdpBaseEntity;

/**
 * 返回终端的应用分类（时间为毫秒数）
 */
public class ClientAppTypeBean extends MdpBaseEntity {

	/**
	 * Explicit serialization id, fixed so field changes do not alter it.
	 */
	private static final long serialVersionUID = 1L;

	/** 分类id */
	private String appTypeId;

	/** 分类名称 */
	private String typeName;

	/** 分类图标文件id */
	private String typeLogoFileName;

	/** 分类图标下载地址 */
	private String typeLogoFilePath;

	/** 排序 */
	private Integer typeSequence;

	/** 分类下用户可见的应用数 */
	private String appCount;

	/** 创建人ID */
	private String createUserId;

	/** 创建时间（毫秒数） */
	private String createTime;

	/** 修改时间（毫秒数） */
	private String modifyTime;


	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Holds the icon's file id; the download address lives in typeLogoFilePath and is set
	 * separately.
	 */
	public String getTypeLogoFileName() {
		return typeLogoFileName;
	}

	public void setTypeLogoFileName(String typeLogoFileName) {
		this.typeLogoFileName = typeLogoFileName;
	}

	public String getTypeLogoFilePath() {
		return typeLogoFilePath;
	}

	public void setTypeLogoFilePath(String typeLogoFilePath) {
		this.typeLogoFilePath = typeLogoFilePath;
	}

	/**
	 * Integer, so null means no sequence was set, unlike a primitive that would read 0.
	 */
	public Integer getTypeSequence() {
		return typeSequence;
	}

	public void setTypeSequence(Integer typeSequence) {
		this.typeSequence = typeSequence;
	}

	/**
	 * A count carried as a String, so callers convert it before doing arithmetic.
	 */
	public String getAppCount() {
		return appCount;
	}

	public void setAppCount(String appCount) {
		this.appCount = appCount;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * Both time fields are millisecond values held as Strings, not dates.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

}

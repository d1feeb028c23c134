/*
 * Holds the criteria for a menu and action permission query by person ID, with flag and type
 * preset to "1".
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 人员菜单及动作权限的查询条件
 */
public class QueryMenuLimitsParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String personId;
	/** 权限标识：1 菜单及动作 */
	private String flag = "1";
	/** 系统类型：1 应用中心 */
	private String type = "1";

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Replaces the preset "1"; a caller that never calls setFlag or setType sends the preset
	 * values.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Holds the criteria for a PAMS person search: ID, name or login name, identifier, person type,
 * verification state and department name, all as plain strings.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 管理平台（PAMS）人员查询条件
 */
public class QueryParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String id;
	/** 姓名（按登录名查询时为登录名） */
	private String name;
	/** 登录名（身份证号） */
	private String identifier;
	/** 人员类型 */
	private String personType;
	/** 审核状态 */
	private String verifyState;
	/** 部门名称 */
	private String depName;

	/**
	 * Every field starts as null and this bean applies no filtering itself, so which null fields
	 * count as unset conditions is up to the code that reads it.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}
}

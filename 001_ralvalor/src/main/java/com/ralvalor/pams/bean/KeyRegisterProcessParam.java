/*
 * Lookup parameters for the review progress of a registered person: either a person ID, or a login
 * name with a password. The class does not enforce which of these is given.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 双因素注册用户审核进度的查询条件：人员ID，或登录名和密码
 */
public class KeyRegisterProcessParam implements Serializable {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String personId;
	/** 登录名（身份证号） */
	private String identifier;
	/** 密码 */
	private String password;

	/**
	 * Can be left null when the login name and password are supplied instead.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Paired with identifier as the alternative to personId.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

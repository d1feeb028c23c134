/*
 * Result bean that pairs a registered person's ID with that person's review state. It has
 * accessors only.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 双因素注册用户的审核进度
 */
public class KeyRegisterProcess implements Serializable {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String personId;
	/** 审核状态 */
	private String verifyState;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * A string code; this class does not restrict its values.
	 */
	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}
}

/*
 * Carries the UAS answer listing a person's permitted app ids; flag is text ("0" success, "1"
 * failure) and nothing here interprets it.
 */
package com.ralvalor.uas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * UAS返回的人员有权限的应用ID：flag 0 成功，1 失败
 */
public class UserPrivilegedApps implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 结果标识 */
	private String flag;
	/** 消息 */
	private String message;
	/** 有权限的应用ID */
	private List<String> limits;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Here limits holds app ids, unlike UasUserInfo, where limits holds package names.
	 */
	public List<String> getLimits() {
		return limits;
	}

	public void setLimits(List<String> limits) {
		this.limits = limits;
	}
}

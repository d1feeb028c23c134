/*
 * Holds the result of checking a UAS ticket: a string flag for the outcome, a message, and the
 * UasUserInfo the ticket belongs to.
 */
package com.ralvalor.uas.bean;

import java.io.Serializable;

/**
 * UAS票据验签结果：flag 0 成功，1 失败
 */
public class BillInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 结果标识 */
	private String flag;
	/** 消息 */
	private String message;
	/** 票据对应的用户 */
	private UasUserInfo userInfo;

	/**
	 * flag is a string, so compare it with "0" using equals, not ==.
	 */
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

	public UasUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UasUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}

/*
 * Holds the common outcome of a PAMS call: a string flag, a message, and the ID of newly added
 * data when a call creates something.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 管理平台（PAMS）接口的处理结果：flag 0 成功，1 失败
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 结果标识 */
	private String flag;
	/** 消息 */
	private String message;
	/** 新增数据的ID */
	private String id;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * Holds a PAMS reply about a person's menu and action permissions: a Result with the outcome flag,
 * and the list of SysPower entries granted.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 管理平台（PAMS）返回的人员菜单及动作权限
 */
public class MenuLimit implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 处理结果 */
	private Result result;
	/** 权限 */
	private List<SysPower> powers;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Null until set, because nothing here initializes the list.
	 */
	public List<SysPower> getPowers() {
		return powers;
	}

	public void setPowers(List<SysPower> powers) {
		this.powers = powers;
	}
}

/*
 * Holds one permission granted by PAMS, reduced to the request address it allows.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 菜单及动作权限（PAMS）
 */
public class SysPower implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 权限对应的请求地址 */
	private String link_do;

	public String getLink_do() {
		return link_do;
	}

	public void setLink_do(String link_do) {
		this.link_do = link_do;
	}
}

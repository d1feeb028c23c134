/*
 * Extends the person bean with an array of role IDs, so one object carries a person to add to PAMS
 * together with the roles to assign.
 */
package com.ralvalor.pams.bean;

/**
 * 新增到管理平台（PAMS）的人员及其角色
 */
public class MDPPersonAndRole extends MDPPerson {

	private static final long serialVersionUID = 1L;

	/** 角色ID */
	private String[] roles;

	public String[] getRoles() {
		return roles;
	}

	public void setRoles(String[] roles) {
		this.roles = roles;
	}
}

/*
 * Person bean that adds the person's role IDs as a single comma-separated string.
 */
package com.ralvalor.pams.bean;

/**
 * 管理平台（PAMS）查询到的人员（开发者或警员）
 */
public class MDPAndPolice extends MDPPerson {

	private static final long serialVersionUID = 1L;

	/** 角色ID，逗号分隔 */
	private String personRoles;

	/**
	 * Holds the same kind of data as the inherited roleIds array, but as one comma-joined string.
	 */
	public String getPersonRoles() {
		return personRoles;
	}

	public void setPersonRoles(String personRoles) {
		this.personRoles = personRoles;
	}
}

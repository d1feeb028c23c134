/*
 * Holds one role that a person has, as a role ID paired with its display name; both are plain
 * strings and start as null.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 人员的角色
 */
public class MDPPersonRoleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 角色ID */
	private String roleId;
	/** 角色名称 */
	private String roleName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}

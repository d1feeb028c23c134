/*
 * Holds the logged-in person as one Serializable object, so it can be kept in an HTTP session or
 * written to redis: identity, department, person type, roles, menu and action powers, and the
 * applications the person may use. Every field is a plain property with no checks. Setters store,
 * and getters return, the very map or list reference they were given, so a caller that changes a
 * returned collection changes the stored user too.
 */
package com.ralvalor.common.base;

import com.ralvalor.pams.bean.SysPower;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 登录用户（存于session或redis）
 */
public class SessionUser implements Serializable {

	/**
	 * Kept fixed so that copies already stored can still be read back after a compatible change to
	 * the fields.
	 */
	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String userId;
	/** 人员姓名 */
	private String userName;
	/** 登录名 */
	private String userLoginName;
	/** 部门ID */
	private String depId;
	/** 部门名称 */
	private String depName;
	/** 人员类型 */
	private String personType;
	/** 角色：角色ID - 角色名称 */
	private Map<String, String> roleMap;
	/** 菜单及动作权限 */
	private List<SysPower> powerList;
	/** 有权限的应用：应用ID - 应用ID */
	private Map<String, String> appMap;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * Keyed by role ID, with the role name as value; null until a caller sets it.
	 */
	public Map<String, String> getRoleMap() {
		return roleMap;
	}

	public void setRoleMap(Map<String, String> roleMap) {
		this.roleMap = roleMap;
	}

	public List<SysPower> getPowerList() {
		return powerList;
	}

	public void setPowerList(List<SysPower> powerList) {
		this.powerList = powerList;
	}

	/**
	 * Both key and value are application IDs, so only containsKey is meaningful.
	 */
	public Map<String, String> getAppMap() {
		return appMap;
	}

	public void setAppMap(Map<String, String> appMap) {
		this.appMap = appMap;
	}
}

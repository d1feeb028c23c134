/*
 * Extends the person bean with the fields the person manage and verify screens send and show:
 * display names for codes, verification details, role data in two forms, batch IDs, a delete
 * reason, password change fields, the context path and the operator. The same class is bound from
 * requests by PersonManagerControler and returned as list and detail data, so one instance usually
 * has only some fields filled.
 */
package com.ralvalor.pams.bean;

import java.util.Map;

/**
 * 人员管理、人员审核的查询条件及显示
 */
public class QueryPersonBean extends MDPPerson {

	private static final long serialVersionUID = 1L;

	/** 人员类型名称 */
	private String personTypeName;
	/** 审核状态名称 */
	private String verifyStateName;
	/** 审核类型 */
	private String verifyType;
	/** 审核人ID */
	private String verifyPersonId;
	/** 审核人姓名 */
	private String verifyPersonName;
	/** 审核日期 */
	private String verifyDate;
	/** 拒绝原因 */
	private String refuseReason;
	/** 角色名称，逗号分隔 */
	private String roleName;
	/** 角色：角色ID - 角色名称 */
	private Map<String,String> roleMap;
	/** 批量审核的人员ID，冒号分隔 */
	private String personIds;
	/** 删除原因 */
	private String deleteReason;
	/** 原密码 */
	private String oldPassword;
	/** 新密码 */
	private String newPassword;
	/** 应用上下文路径 */
	private String path;
	/** 操作人 */
	private String operator;

	/**
	 * personTypeName and verifyStateName are display labels; nothing here derives them from a
	 * code, so whoever fills the bean must set them.
	 */
	public String getPersonTypeName() {
		return personTypeName;
	}

	public void setPersonTypeName(String personTypeName) {
		this.personTypeName = personTypeName;
	}

	public String getVerifyStateName() {
		return verifyStateName;
	}

	public void setVerifyStateName(String verifyStateName) {
		this.verifyStateName = verifyStateName;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	/**
	 * PersonManagerControler.personBatchVerifySuccess copies this value into a new SessionUser's
	 * userId, so it names the acting verifier for a batch approval.
	 */
	public String getVerifyPersonId() {
		return verifyPersonId;
	}

	public void setVerifyPersonId(String verifyPersonId) {
		this.verifyPersonId = verifyPersonId;
	}

	public String getVerifyPersonName() {
		return verifyPersonName;
	}

	public void setVerifyPersonName(String verifyPersonName) {
		this.verifyPersonName = verifyPersonName;
	}

	public String getVerifyDate() {
		return verifyDate;
	}

	public void setVerifyDate(String verifyDate) {
		this.verifyDate = verifyDate;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	/**
	 * roleName and roleMap hold the same roles in two shapes, a single joined string such as
	 * "admin,auditor" and an ID-to-name map; each is set on its own and nothing here keeps them
	 * consistent.
	 */
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Map<String,String> getRoleMap() {
		return roleMap;
	}

	public void setRoleMap(Map<String,String> roleMap) {
		this.roleMap = roleMap;
	}

	/**
	 * Several IDs travel as one string joined by colons, e.g. "p1:p2:p3" for three persons; this
	 * bean does not split it.
	 */
	public String getPersonIds() {
		return personIds;
	}

	public void setPersonIds(String personIds) {
		this.personIds = personIds;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	/**
	 * oldPassword and newPassword are plain strings with no checks in this class.
	 */
	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * operator is a plain string set by the caller; nothing in this bean fills it.
	 */
	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}

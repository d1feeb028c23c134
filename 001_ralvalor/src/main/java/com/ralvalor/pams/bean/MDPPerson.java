/*
 * Serializable data bean for one person in the management platform. It covers identity, login and
 * password, department, type and review state, a delete flag, vendor details and role IDs. It has
 * no logic, and every field is a plain string except roleIds, which is an array. A subclass adds a
 * comma-joined form of the roles.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 管理平台（PAMS）人员
 */
public class MDPPerson implements Serializable {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/** 人员ID */
	private String id;
	/** 姓名 */
	private String name;
	/** 登录名（身份证号） */
	private String identifier;
	/** 邮箱 */
	private String mail;
	/** 密码 */
	private String password;
	/** 部门ID */
	private String depId;
	/** 部门名称 */
	private String depName;
	/** 人员类型 */
	private String personType;
	/** 审核状态 */
	private String verifyState;
	/** 人员简介 */
	private String personContent;
	/** 是否删除 */
	private String ifDelete;
	/** 厂商名称 */
	private String vendorsName;
	/** 厂商地址 */
	private String vendorsAddress;
	/** 厂商电话 */
	private String vendorsTelno;
	/** 厂商Logo文件ID */
	private String vendorsLogoPath;
	/** 角色ID */
	private String[] roleIds;

	/**
	 * Carries the same person ID that the key-register beans use as their lookup key.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The login name; together with the password it is the alternative lookup to the person ID.
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The ID and name of the department are held separately, so this class does not keep them in
	 * step.
	 */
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
	 * A string code with the same meaning as the verifyState field on the key-register progress
	 * bean.
	 */
	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public String getPersonContent() {
		return personContent;
	}

	public void setPersonContent(String personContent) {
		this.personContent = personContent;
	}

	/**
	 * A string flag, not a boolean; this class does not restrict its values.
	 */
	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getVendorsName() {
		return vendorsName;
	}

	public void setVendorsName(String vendorsName) {
		this.vendorsName = vendorsName;
	}

	public String getVendorsAddress() {
		return vendorsAddress;
	}

	public void setVendorsAddress(String vendorsAddress) {
		this.vendorsAddress = vendorsAddress;
	}

	public String getVendorsTelno() {
		return vendorsTelno;
	}

	public void setVendorsTelno(String vendorsTelno) {
		this.vendorsTelno = vendorsTelno;
	}

	/**
	 * Holds a file ID despite the name ending in "Path".
	 */
	public String getVendorsLogoPath() {
		return vendorsLogoPath;
	}

	public void setVendorsLogoPath(String vendorsLogoPath) {
		this.vendorsLogoPath = vendorsLogoPath;
	}

	/**
	 * Returns the stored array itself, so changing an element also changes this bean's roles.
	 */
	public String[] getRoleIds() {
		return roleIds;
	}

	/**
	 * Keeps the caller's array without copying it; later changes the caller makes to that array
	 * also appear here.
	 */
	public void setRoleIds(String[] roleIds) {
		this.roleIds = roleIds;
	}
}

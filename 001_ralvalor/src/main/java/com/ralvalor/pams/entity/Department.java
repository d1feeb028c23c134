/*
 * Maps a department row of T_MDP_PMAG_DEPARTMENT to a Hibernate entity whose plain getters and
 * setters are read by the department DAO. Status fields are strings, and the DAO queries select
 * rows where ifEnable and verifyState equal "1".
 */
package com.ralvalor.pams.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * @Filename: Department.java
 * @Description: 部门
 */
@Deprecated
@Entity
@Table(name="T_MDP_PMAG_DEPARTMENT")
public class Department implements Serializable{
	
	private static final long serialVersionUID = 7905547235861920051L;
	
	/** 部门ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name="dep_id", length = 32)
	private String depId;
	/** 部门名称 */
	@Column(name="dep_name",   length = 128, nullable = false)
	private String depName;
	/** 部门图片地址 */
	@Column(name="dep_logo_url",   length = 255, nullable = false)
	private String depLogoUrl;
	/** 部门地址 */
	@Column(name="dep_address",   length = 255, nullable = false)
	private String depAddress;
	/** 部门电话 */
	@Column(name="dep_telphone",   length = 32, nullable = false)
	private String  depTelphone;
	/** 部门简介 */
	@Column(name="dep_content",  length = 1024, nullable = false)
	private String  depContent;
	/** 是否启用 0 为禁用 1为正常 */
	@Column(name="if_enable",  length = 2, nullable = false)
	private String  ifEnable;
	/** 备注信息 */
	@Column(name="note",   length = 500)
	private String note;
	/** 创建日期 */
	@Column(name="create_date",   nullable = false)
	private Date createDate;
	/** 审核状态  0 为未审核 1为已审核通过 2为不通过*/
	@Column(name="verify_state",   nullable = false)
	private String verifyState = "0";
	
	
	/**
	 * depId is filled by Hibernate's uuid generator on save as a 32-character hex string matching
	 * the column length, so it is null before the entity is persisted.
	 */
	public String getDepId() {
		return depId;
	}
	
	public void setDepId(String depId) {
		this.depId = depId;
	}
	
	/**
	 * getListByDepName matches this value exactly, while the paged search uses it as a substring.
	 */
	public String getDepName() {
		return depName;
	}
	
	public void setDepName(String depName) {
		this.depName = depName;
	}
	
	public String getDepLogoUrl() {
		return depLogoUrl;
	}
	
	public void setDepLogoUrl(String depLogoUrl) {
		this.depLogoUrl = depLogoUrl;
	}
	
	public String getDepAddress() {
		return depAddress;
	}
	
	public void setDepAddress(String depAddress) {
		this.depAddress = depAddress;
	}
	
	public String getDepTelphone() {
		return depTelphone;
	}
	
	public void setDepTelphone(String depTelphone) {
		this.depTelphone = depTelphone;
	}
	
	public String getDepContent() {
		return depContent;
	}
	
	public void setDepContent(String depContent) {
		this.depContent = depContent;
	}
	
	/**
	 * Compared with the string "1" by every department list query in the DAO; a disabled or null
	 * value hides the row from all list lookups, though getObjectByDepId still returns it.
	 */
	public String getIfEnable() {
		return ifEnable;
	}
	
	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public Date getCreateDate() {
		return createDate;
	}
	
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * A new Department starts at "0", so it stays out of the paged search until set to "1";
	 * getListByDepName and getAllDepartmentListByHql do not check it.
	 */
	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}
	
}

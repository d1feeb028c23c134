/*
 * Describes a PRS resource package and is used in both directions. Creator and audit status go out
 * as query criteria, and PRS's data array is mapped back into this type by property name.
 */
package com.ralvalor.prs.bean;

import java.io.Serializable;

/**
 * PRS资源包（编辑中的资源包）：查询条件及PRS返回的资源包
 */
public class ResPkgEdit implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 资源包ID */
	private String id;
	/** 资源包名称 */
	private String name;
	/** 创建人ID */
	private String creator;
	/** 审核状态：01 待审核，02 已审核 */
	private String auditStatus;

	/**
	 * queryResList sends neither id nor name, and delResPkg takes the package ID as a separate
	 * argument.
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * The status is a two-digit string code, so compare it as text, e.g. "01" rather than 1.
	 */
	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
}

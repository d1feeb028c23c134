/*
 * Base class that attaches the current operator's ID and person type to an entity. Both fields are
 * transient, so Java serialization skips them and JPA maps no column for them; they live only in
 * memory, for the current request.
 */
package com.ralvalor.common.base;

import java.io.Serializable;

/**
 * 实体基础类：当前操作人员及其人员类型，不入库
 */
public class MdpBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前操作人员ID
	 */
	private transient String mdpOperatorUserId;

	/**
	 * 当前操作人员类型
	 */
	private transient String personType;

	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}
}

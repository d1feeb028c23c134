/*
 * Empty serializable bean with no fields.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 管理平台（PAMS）部门（删除组织信息已废弃，不再携带数据）
 */
public class MDPDeparment implements Serializable {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;
}

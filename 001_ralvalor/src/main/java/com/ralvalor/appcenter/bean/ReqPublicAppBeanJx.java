/*
 * Request body for the app management system's queries: the paging from BaseBean, a person id, and
 * optional app conditions with an incremental start.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 移动应用管理系统（警信、FJ）查询应用的请求：分页（BaseBean）、组织人员ID 与应用条件；
 * 控制层把它拷贝为 ReqPublicAppBean，人员ID作为MDP操作人
 */
@JsonIgnoreProperties
public class ReqPublicAppBeanJx extends BaseBean {

	/** 组织人员ID */
	private String personId;

	/** MDP操作人ID */
	private String mdpOperatorUserId;

	/** 应用id（应用详情） */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 应用分类id */
	private String appTypeId;

	/** 增量查询的起始时间戳：0 从头 */
	private Long timestampStart;


	/**
	 * personId and mdpOperatorUserId are separate fields; nothing in this class links them.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	/**
	 * Long, so an absent start stays null, while 0 means from the beginning.
	 */
	public Long getTimestampStart() {
		return timestampStart;
	}

	public void setTimestampStart(Long timestampStart) {
		this.timestampStart = timestampStart;
	}

}

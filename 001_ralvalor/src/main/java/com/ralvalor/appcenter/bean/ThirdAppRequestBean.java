/*
 * Request body for the third-party app center: a person id, the incremental start, and the apps
 * already installed locally.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 第三方应用中心的请求：分页（BaseBean）、组织人员ID，应用列表的增量起点，更新检测时本地已安装的应用
 */
@JsonIgnoreProperties
public class ThirdAppRequestBean extends BaseBean {

	/** 组织人员ID */
	private String personId;

	/** 增量查询的起始时间戳：0 从头 */
	private Long timestampStart;

	/** 本地已安装的应用（包名与版本） */
	private AppInstallBean[] alreadyInstall;


	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Long getTimestampStart() {
		return timestampStart;
	}

	public void setTimestampStart(Long timestampStart) {
		this.timestampStart = timestampStart;
	}

	/**
	 * The array is returned as stored, not copied; it is null when the request carried none.
	 */
	public AppInstallBean[] getAlreadyInstall() {
		return alreadyInstall;
	}

	public void setAlreadyInstall(AppInstallBean[] alreadyInstall) {
		this.alreadyInstall = alreadyInstall;
	}

}

/*
 * Request body for listing app categories: the fields BaseBean adds, plus the operator, the app
 * ids the user may see, the framework type, the terminal type and the new-version flag.
 */
package com.ralvalor.appcenter.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 终端查询应用分类的请求
 */
@JsonIgnoreProperties
public class ReqAppTypeBean extends BaseBean {

	/** MDP操作人ID */
	private String mdpOperatorUserId;

	/** 用户有权限的应用id */
	private List<String> appIds;

	/** 应用技术框架类型：空或0 MAM，其他 MAM_WEB */
	private String appFrameworkType;

	/** 终端类型 */
	private AppClientType clientType;

	/** 只统计新版本权限的应用 */
	private boolean newVersion;


	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	/**
	 * The list is stored and returned as given, not copied.
	 */
	public List<String> getAppIds() {
		return appIds;
	}

	public void setAppIds(List<String> appIds) {
		this.appIds = appIds;
	}

	public String getAppFrameworkType() {
		return appFrameworkType;
	}

	public void setAppFrameworkType(String appFrameworkType) {
		this.appFrameworkType = appFrameworkType;
	}

	public AppClientType getClientType() {
		return clientType;
	}

	public void setClientType(AppClientType clientType) {
		this.clientType = clientType;
	}

	/**
	 * Primitive, so it reads false when the request omits it.
	 */
	public boolean getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

}

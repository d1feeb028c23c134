/*
 * Plain carrier for one reported app; setters store values as given with no checks, and both
 * fields stay null until set.
 */
package com.ralvalor.appcenter.bean;

/**
 * 终端上报的一个本地应用：包名与版本（登录、下载、安装、更新检测时上报）
 */
public class AppInstallBean {

	/** 应用包名 */
	private String packageName;

	/** 本地安装的版本 */
	private String appVersion;


	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

}

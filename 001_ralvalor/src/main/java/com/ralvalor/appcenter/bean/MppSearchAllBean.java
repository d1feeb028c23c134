/*
 * Plain holder for three optional search conditions; nothing here checks them, and appType is a
 * String code whose empty value means all app types.
 */
package com.ralvalor.appcenter.bean;

/**
 * 移动应用安全平台多条件应用搜索的条件：应用名称、应用包名、应用类型（空：所有应用，1：Android应用，2：Web应用，3：PC应用）
 */
public class MppSearchAllBean {

    /** 应用名称 */
    private String appName;

    /** 应用包名 */
    private String appPackage;

    /** 应用类型 */
    private String appType;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}

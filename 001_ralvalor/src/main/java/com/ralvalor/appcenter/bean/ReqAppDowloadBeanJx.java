/*
 * Download request that inherits paging and state from BaseBean. It adds person and operator ids,
 * the downloader's id and name, a download type string and an array of changed apps. All of the
 * added fields are null until set.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 移动应用管理系统 单位：应用下载
 */
@JsonIgnoreProperties
public class ReqAppDowloadBeanJx extends BaseBean {
    // 组织人员ID
    private String personId;

    // MDP操作人ID
    private String mdpOperatorUserId;

    /**
     * Null until set. The getter and setter pass the array itself, so edits to it after
     * setChangedApps show in the bean.
     */
    private AppInstallBean changedApps[];

    // 下载类型（新增应用，安装应用，更新应用）
    private String downloadType;

    // 下载人员ID
    private String downloadUserId;

    // 下载人员名称
    private String downloadUserName;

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

    public AppInstallBean[] getChangedApps() {
        return changedApps;
    }

    public void setChangedApps(AppInstallBean[] changedApps) {
        this.changedApps = changedApps;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadUserId() {
        return downloadUserId;
    }

    public void setDownloadUserId(String downloadUserId) {
        this.downloadUserId = downloadUserId;
    }

    public String getDownloadUserName() {
        return downloadUserName;
    }

    public void setDownloadUserName(String downloadUserName) {
        this.downloadUserName = downloadUserName;
    }
}

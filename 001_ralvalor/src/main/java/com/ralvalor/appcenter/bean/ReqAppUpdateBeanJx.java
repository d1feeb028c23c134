/*
 * Update request with the same fields as ReqAppUpdateBean plus a personId. It extends BaseBean
 * directly rather than ReqAppUpdateBean, so the two are not interchangeable.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 移动应用管理系统 单位：应用更新
 */
@JsonIgnoreProperties
public class ReqAppUpdateBeanJx extends BaseBean {

    // 组织人员ID
    private String personId;

    /**
     * Null until set; both accessors pass the array itself rather than a copy.
     */
    private AppInstallBean alreadyInstall[];
    // MDP操作人ID
    private String mdpOperatorUserId;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public AppInstallBean[] getAlreadyInstall() {
        return alreadyInstall;
    }

    public void setAlreadyInstall(AppInstallBean[] alreadyInstall) {
        this.alreadyInstall = alreadyInstall;
    }

    public String getMdpOperatorUserId() {
        return mdpOperatorUserId;
    }

    public void setMdpOperatorUserId(String mdpOperatorUserId) {
        this.mdpOperatorUserId = mdpOperatorUserId;
    }
}

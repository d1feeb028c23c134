/*
 * Install request with the same fields as ReqAppInstallBean plus a personId, built on BaseBean's
 * paging and state fields. It does not extend ReqAppInstallBean, so code that accepts one type
 * does not accept the other.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 移动应用管理系统 单位：应用安装
 */

@JsonIgnoreProperties
public class ReqAppInstallBeanJx extends BaseBean {

    // 组织人员ID
    private String personId;

    // MDP操作人ID
    private String mdpOperatorUserId;

    /**
     * Null until set, and passed by reference in both accessors.
     */
    private AppInstallBean appInstallBean[];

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

    public AppInstallBean[] getAppInstallBean() {
        return appInstallBean;
    }

    public void setAppInstallBean(AppInstallBean[] appInstallBean) {
        this.appInstallBean = appInstallBean;
    }
}

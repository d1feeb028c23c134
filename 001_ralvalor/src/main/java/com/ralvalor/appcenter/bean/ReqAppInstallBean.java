/*
 * Install request that adds an operator id and an array of AppInstallBean entries to the paging
 * and state fields inherited from BaseBean.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用安装
 */
@JsonIgnoreProperties
public class ReqAppInstallBean extends BaseBean {

    // MDP操作人ID
    private String mdpOperatorUserId;

    /**
     * Null until set; the array is shared by reference, not copied.
     */
    private AppInstallBean appInstallBean[];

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

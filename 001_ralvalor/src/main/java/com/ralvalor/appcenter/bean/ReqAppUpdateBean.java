/*
 * Update request carrying the already-installed apps and an operator id on top of BaseBean's
 * paging and state fields.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用更新
 */
@JsonIgnoreProperties
public class ReqAppUpdateBean extends BaseBean {

    // 已安装应用
    private AppInstallBean alreadyInstall[];
    // MDP操作人ID
    private String mdpOperatorUserId;

    /**
     * Returns the stored array itself, or null when no array was set.
     */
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

/*
 * Login request holding a bill string, the device IMEI and the installed apps, on top of
 * BaseBean's paging and state fields.
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 登陆
 * 
 */
@JsonIgnoreProperties
public class ReqLoginNewBean extends BaseBean {

    // 票据数据，不参与序列化
    private transient String strBill;

    /**
     * Starts as an empty array, so the getter returns non-null unless setInstallAPPList is given
     * null.
     */
    private AppInstallBean installAPPList[] = new AppInstallBean[0];

    // 设备IMEI
    private String imei;

    public String getStrBill() {
        return strBill;
    }

    public void setStrBill(String strBill) {
        this.strBill = strBill;
    }

    public AppInstallBean[] getInstallAPPList() {
        return installAPPList;
    }

    public void setInstallAPPList(AppInstallBean[] installAPPList) {
        this.installAPPList = installAPPList;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }



}

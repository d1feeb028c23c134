/*
 * Extends AppBean, and through it App, with what an app center listing needs for each user and
 * each app: a map from the apps the user may use to the permission on each, the user's permission
 * on this app, an area code, an average score and vendor contact details. All values are stored as
 * given, and none is derived from the others.
 */
package com.ralvalor.mdp.app.bean;

import java.util.Map;

/**
 * <p>Title: PublicAppBean.java</p>
 * <p>Description: 应用中心展示的应用.</p>
 *
 */
public class PublicAppBean extends AppBean {

    private static final long serialVersionUID = -1416943815921216500L;

    /** 当前用户有权限的应用（应用ID-权限） **/
    private Map<String, String> appMap;

    /** 当前用户对该应用的权限 **/
    private String hasPower;

    /** 区域编码（应用标志） **/
    private String areaCode;

    /** 平均评分 **/
    private float averageScore;

    /** 厂商名称 **/
    private String vendorsName;

    /** 厂商地址 **/
    private String vendorsAddress;

    /** 厂商电话 **/
    private String vendorsTelno;

    /** 厂商LOGO路径 **/
    private String vendorsLogoPath;

    /**
     * Returns the stored map itself, not a copy; it is null until set.
     */
    public Map<String, String> getAppMap() {
        return appMap;
    }

    public void setAppMap(Map<String, String> appMap) {
        this.appMap = appMap;
    }

    public String getHasPower() {
        return hasPower;
    }

    public void setHasPower(String hasPower) {
        this.hasPower = hasPower;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Primitive float, so an app that has no score reads 0.0 rather than null; this class does not
     * compute it from any comment statistics.
     */
    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public String getVendorsName() {
        return vendorsName;
    }

    public void setVendorsName(String vendorsName) {
        this.vendorsName = vendorsName;
    }

    public String getVendorsAddress() {
        return vendorsAddress;
    }

    public void setVendorsAddress(String vendorsAddress) {
        this.vendorsAddress = vendorsAddress;
    }

    public String getVendorsTelno() {
        return vendorsTelno;
    }

    public void setVendorsTelno(String vendorsTelno) {
        this.vendorsTelno = vendorsTelno;
    }

    public String getVendorsLogoPath() {
        return vendorsLogoPath;
    }

    public void setVendorsLogoPath(String vendorsLogoPath) {
        this.vendorsLogoPath = vendorsLogoPath;
    }
}

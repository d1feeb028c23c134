/*
 * Carries one app's details as passed between regions: identity, version, description, entry URL
 * and file size, logo, picture and video addresses, update note, area and division codes, and
 * create and update times. It is a standalone serializable holder rather than a subclass of App,
 * so moving data between it and App needs explicit copying. Every field is a wrapper or reference
 * type that can be null, and nothing is checked or converted here.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: RoamAppBean.java</p>
 * <p>Description: 漫游应用（区域间传递的应用信息）.</p>
 *
 */
public class RoamAppBean implements Serializable {

    private static final long serialVersionUID = -1564037171127303997L;

    /** 应用ID **/
    private String appId;

    /** 应用名称 **/
    private String appName;

    /** 应用包名 **/
    private String appPackage;

    /** 应用版本号 **/
    private String appVersion;

    /** 应用版本代码 **/
    private Integer versionCode;

    /** 应用详情介绍 **/
    private String appDescription;

    /** 应用框架类型（1为安装包应用） **/
    private String appType;

    /** 安装包下载地址或BS入口地址 **/
    private String appURL;

    /** 安装包大小（byte） **/
    private Long appFileSize;

    /** 应用LOGO地址 **/
    private String appLogoUrl;

    /** 应用图片地址 **/
    private List<String> appPictures;

    /** 应用视频地址 **/
    private String appVideoUrl;

    /** 应用视频封面地址 **/
    private String appVideoImage;

    /** 更新说明 **/
    private String updateNote;

    /** 区域编码（应用标志） **/
    private String areaCode;

    /** 应用所在行政区划编码 **/
    private String divisionCode;

    /** 创建时间（毫秒） **/
    private Long createTime;

    /** 更新时间（毫秒） **/
    private Long updateTime;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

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

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * versionCode is an Integer while appVersion is a String; the two are set independently, and
     * this class does not check that they agree.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * appType is a string code, so the value the field comment gives for an install-package app
     * must be compared as the string "1", not as a number.
     */
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Which of the two addresses appURL holds depends on appType; this bean does not tie the two
     * fields together.
     */
    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    /**
     * Size in bytes as a boxed Long, for example 5242880 for a 5 MiB package; null until set.
     */
    public Long getAppFileSize() {
        return appFileSize;
    }

    public void setAppFileSize(Long appFileSize) {
        this.appFileSize = appFileSize;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    /**
     * Plain address strings kept in list order; the stored list is returned without copying.
     */
    public List<String> getAppPictures() {
        return appPictures;
    }

    public void setAppPictures(List<String> appPictures) {
        this.appPictures = appPictures;
    }

    public String getAppVideoUrl() {
        return appVideoUrl;
    }

    public void setAppVideoUrl(String appVideoUrl) {
        this.appVideoUrl = appVideoUrl;
    }

    public String getAppVideoImage() {
        return appVideoImage;
    }

    public void setAppVideoImage(String appVideoImage) {
        this.appVideoImage = appVideoImage;
    }

    public String getUpdateNote() {
        return updateNote;
    }

    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }

    /**
     * areaCode and divisionCode are separate values carried as given; this class does not derive
     * either one from the other.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    /**
     * Milliseconds held as a boxed Long, so the value is null when unset; for example, 90000 is 90
     * seconds.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}

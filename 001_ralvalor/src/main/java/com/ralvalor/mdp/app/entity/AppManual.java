/*
 * JPA entity mapped to T_APP_MANUAL that keeps one user manual per application: its name, logo
 * file reference, version, manual address, availability flag and millisecond timestamps. The
 * primary key is the application ID itself and has no generator, so callers must set it before
 * saving, and an application can have at most one row. AppManualServiceImpl reads and writes it
 * through a DAO. That service fills the status with "1" when a manual is added without one, and
 * switches it between "1" and "0".
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Title: AppManual.java</p>
 * <p>Description: 应用使用手册.</p>
 *
 */
@Entity
@Table(name = "T_APP_MANUAL")
public class AppManual extends MdpBaseEntity {

    private static final long serialVersionUID = 3795597233936309555L;

    /** 应用ID **/
    @Id
    @Column(name = "APP_ID", length = 32)
    private String appId;

    /** 应用名称 **/
    @Column(name = "APP_NAME", length = 128)
    private String appName;

    /** 应用LOGO文件 **/
    @Column(name = "APP_LOGO_URL", length = 256)
    private String appLogoUrl;

    /** 应用版本号 **/
    @Column(name = "APP_VERSION", length = 48)
    private String appVersion;

    /** 使用手册地址 **/
    @Column(name = "MANUAL_URL", length = 1024)
    private String manualUrl;

    /** 手册状态（1可用,0不可用） **/
    @Column(name = "APP_STATUS", length = 32)
    private String appStatus;

    /** 创建时间（毫秒） **/
    @Column(name = "CREATE_TIME")
    private Long createTime;

    /** 最后更新时间（毫秒） **/
    @Column(name = "LAST_UPDATE_TIME")
    private Long lastUpdateTime;

    public String getAppId() {
        return appId;
    }

    /**
     * The key is never generated; addAppManual rejects an empty value and a second manual for the
     * same ID.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    /**
     * Holds the stored file reference, not a link; buildEntityToBean passes it to
     * FastDFSUtil.download and puts the result into the display bean, while the entity keeps the
     * reference.
     */
    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public String getAppStatus() {
        return appStatus;
    }

    /**
     * A string column of length 32; the service writes "1" for enabled and "0" for disabled.
     */
    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Epoch milliseconds as a Long, unlike the Date timestamps used by AppTag and AppType.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

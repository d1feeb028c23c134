/*
 * Maps one app download event to the T_APP_DOWNLOAD table through JPA, recording which app and
 * version was fetched, how, by whom and when. Hibernate's uuid generator creates the primary key
 * when the row is saved, and the app ID and download time are mapped as non-nullable columns. The
 * class extends MdpBaseEntity, and AppDownloadBean adds query fields on top of it.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Title: AppDownload.java</p>
 * <p>Description: 应用下载记录.</p>
 *
 */
@Entity
@Table(name = "T_APP_DOWNLOAD")
public class AppDownload extends MdpBaseEntity {

    private static final long serialVersionUID = -267708026360620777L;

    /** 下载记录ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_DOWNLOAD_ID", length = 32)
    private String appDownloadId;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 应用包名 **/
    @Column(name = "APP_PACKAGE", length = 256)
    private String appPackage;

    /** 应用版本号 **/
    @Column(name = "APP_VERSION", length = 48)
    private String appVersion;

    /** 下载方式（1终端下载,2网页下载） **/
    @Column(name = "DOWNLOAD_TYPE", length = 32)
    private String downloadType;

    /** 下载用户ID **/
    @Column(name = "DOWNLOAD_USER_ID", length = 32)
    private String downloadUserId;

    /** 下载用户名称 **/
    @Column(name = "DOWNLOAD_USER_NAME", length = 64)
    private String downloadUserName;

    /** 下载时间 **/
    @Column(name = "DOWNLOAD_TIME", nullable = false)
    private Date downloadTime;

    /**
     * Hibernate's uuid strategy produces a 32-character hex string, which matches the column
     * length of 32; the value is null until the entity is persisted.
     */
    public String getAppDownloadId() {
        return appDownloadId;
    }

    public void setAppDownloadId(String appDownloadId) {
        this.appDownloadId = appDownloadId;
    }

    /**
     * APP_ID is declared non-nullable in the mapping, but the setter itself accepts null.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * The setters do not check column lengths (256 here, 48 for the version); those lengths only
     * shape the column definition.
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadType() {
        return downloadType;
    }

    /**
     * Stored as a string code, so the download types named in the field comment are compared as
     * "1" and "2", not as numbers.
     */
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

    /**
     * Non-nullable java.util.Date column; the getter returns the stored mutable Date itself, so
     * changing that object changes this entity.
     */
    public Date getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(Date downloadTime) {
        this.downloadTime = downloadTime;
    }
}

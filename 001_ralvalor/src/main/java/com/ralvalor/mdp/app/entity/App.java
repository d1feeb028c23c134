/*
 * Maps one row of T_APP, the record of a single application. The record holds its name, type,
 * description and tags, its package, version and file details, a download address, and
 * recommendation, lock and status values. It also holds creator and time fields, plus device
 * details in the factory, mod and os columns. The key appId has no generator, so it must be
 * assigned before a new App is saved. downloadCount is transient and never stored; every other
 * field maps to a column, and the class has no logic beyond getters and setters.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * <p>Title:App.java</p>
 * <p>Description: 应用信息实体类.</p>
 *
 */
@Entity
@Table(name = "T_APP")
public class App extends MdpBaseEntity {

    /**
     * This fixed value lets Java serialization treat instances written and read by different
     * builds of this class as compatible; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -2886489548944320679L;

    /** 应用ID **/
    @Id
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 应用名称 **/
    @Column(name = "APP_NAME", length = 128, nullable = false)
    private String appName;

    /** 应用类型ID **/
    @Column(name = "APP_TYPE_ID", length = 32, nullable = false)
    private String appTypeId;

    /** 应用详情介绍 **/
    @Column(name = "APP_DESCRIPTION", length = 1024, nullable = false)
    private String appDescription;

    /**应用操作手册url**/
    @Column(name = "APP_MANUAL_URL")
    private String appManualUrl;

    /** logo文件名称 **/
    @Column(name = "APP_LOGO_FILE_NAME", length = 64)
    private String appLogoFileName;

    /** 标签ID串 **/
    @Column(name = "APP_TAG_IDS", length = 1024)
    private String appTagIds;

    /** 标签名称串 **/
    @Column(name = "APP_TAG_NAMES", length = 2048)
    private String appTagNames;

    /** 应用包名 **/
    @Column(name = "APP_PACKAGE", length = 256)
    private String appPackage;

    /** 应用版本号 **/
    @Column(name = "APP_VERSION", length = 48)
    private String appVersion;

    /** 应用文件文件名称 **/
    @Column(name = "APP_FILE_NAME", length = 64)
    private String appFileName;

    /** 应用文件大小(MB) **/
    @Column(name = "APP_FILE_SIZE_MB", length = 16)
    private String appFileSizeMB;

    /** 应用文件大小(byte) **/
    @Column(name = "APP_FILE_SIZE_B", length = 19)
    private Long appFileSizeB;

    /** 应用文件MD5 **/
    @Column(name = "APP_FILE_MD5", length = 64)
    private String appFileMD5;

    /**
     * 更新描述
     */
    @Column(name = "UPDATE_FEATURES", length = 1024)
    private String updateFeatures;

    /**
     * 更新包名称
     */
    @Column(name = "UPDATE_FILE_ID", length = 32)
    private String updateFileId;
    /**
     * 下载应用时的默认IP和端口号
     */
    @Column(name = "SERVER_IP", length = 16)
    private String serverIp;

    /**
     * 是否是推荐应用(Y是推荐应用)
     */
    @Column(name = "APP_RECOMMEND", length = 32, nullable = false)
    private String appRecommendStatus;

    /** 锁定状态 **/
    @Column(name = "APP_LOCK_STATUS", length = 32, nullable = false)
    private String appLockStatus;
    /** 应用状态 **/
    @Column(name = "APP_STATUS", length = 32, nullable = false)
    private String appStatus;

    /** 资源状态 **/
    @Column(name = "RES_STATUS", length = 32, nullable = false)
    private String resStatus;

    /** 创建时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    /** 创建用户ID **/
    @Column(name = "CREATE_USER_ID", length = 32, nullable = false)
    private String createUserId;

    /** 创建用户名称 **/
    @Column(name = "CREATE_USER_NAME", length = 64, nullable = false)
    private String createUserName;

    /** 修改时间 **/
    @Column(name = "MODIFY_TIME", nullable = false)
    private Date modifyTime;

    /** 时间戳 **/
    @Column(name = "TIMESTAMP", nullable = false)
    private Long timestamp;

    /**
     * 应用标记（Y有更新,A跳过的版本,N默认无更新）
     */
    @Column(name = "APP_FLAG", length = 1)
    private String appFlag;

    /** 静默安装标记（Y有静默安装,N默认无静默安装） **/
    @Column(name = "SILENT_INSTALL", length = 1)
    private String silentInstall;

    /**
     * 下载次数
     */
    @Transient
    private Integer downloadCount;

    /**
     * 更新服务器标记
     */
    @Column(name = "UPDATE_TAG")
    private String updateTag;

    /**
    * 应用框架类型
    */
    @Column(name = "APP_FRAMEWORK_TYPE")
    private String appFrameworkType;

    /**
    * 应用bs入口url
    */
    @Column(name = "APP_BS_URL")
    private String appBSURL;

    /**
     * 服务数量
     */
    @Column(name="APP_SERVICE_COUNT")
    private String appServiceCount;

    /**
    * 应用注册状态
    */
    @Column(name = "APP_REGISTER_STATE")
    private String appRegisterState;

    /**
    * 应用logo来源
    */
    @Column(name = "LOGO_SOURCE")
    private String logoSource;


    /**
     * 手机厂家
     */
    @Column(name = "factory")
    private String factory;

    /**
     * 手机型号
     */
    @Column(name = "mod")
    private String mod;

    /**
     * 手机操作系统
     */
    @Column(name = "os")
    private String os;

    /**
     * 版本号
     */
    @Column(name = "VERSION_CODE")
    private Integer versionCode;

    /**
     * APP_MANUAL_URL is mapped without a length, so schema generation falls back to the JPA
     * default of 255 characters.
     */
    public String getAppManualUrl() {
        return appManualUrl;
    }

    public void setAppManualUrl(String appManualUrl) {
        this.appManualUrl = appManualUrl;
    }

    /**
     * appRegisterState is a nullable String, and this class accepts any value for it.
     */
    public String getAppRegisterState() {
        return appRegisterState;
    }

    public void setAppRegisterState(String appRegisterState) {
        this.appRegisterState = appRegisterState;
    }

    /**
     * The identifier is assigned, not generated: a new App needs setAppId with a value of at most
     * 32 characters before it is persisted.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * appName, appTypeId and appDescription are mapped NOT NULL, so all three must be set before
     * saving; their columns hold 128, 32 and 1024 characters.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppLogoFileName() {
        return appLogoFileName;
    }

    public void setAppLogoFileName(String appLogoFileName) {
        this.appLogoFileName = appLogoFileName;
    }

    /**
     * appTagIds and appTagNames are each a single String rather than a collection; this class does
     * no splitting of them into separate items.
     */
    public String getAppTagIds() {
        return appTagIds;
    }

    public void setAppTagIds(String appTagIds) {
        this.appTagIds = appTagIds;
    }

    public String getAppTagNames() {
        return appTagNames;
    }

    public void setAppTagNames(String appTagNames) {
        this.appTagNames = appTagNames;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * appVersion is a String of up to 48 characters, while versionCode holds a separate Integer;
     * nothing here keeps the two in step.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppFileName() {
        return appFileName;
    }

    public void setAppFileName(String appFileName) {
        this.appFileName = appFileName;
    }

    /**
     * The file size is held twice: appFileSizeMB as text of up to 16 characters and appFileSizeB
     * as a Long byte count. The setters store each value as given, so callers must keep the two
     * consistent.
     */
    public String getAppFileSizeMB() {
        return appFileSizeMB;
    }

    public void setAppFileSizeMB(String appFileSizeMB) {
        this.appFileSizeMB = appFileSizeMB;
    }

    /**
     * The length of 19 on this Long column has no effect under JPA, where length applies only to
     * string columns; the value is null when unset.
     */
    public Long getAppFileSizeB() {
        return appFileSizeB;
    }

    public void setAppFileSizeB(Long appFileSizeB) {
        this.appFileSizeB = appFileSizeB;
    }

    /**
     * Column length 64 fits a hexadecimal MD5 digest of 32 characters; the value is stored as
     * given and is not computed here.
     */
    public String getAppFileMD5() {
        return appFileMD5;
    }

    public void setAppFileMD5(String appFileMD5) {
        this.appFileMD5 = appFileMD5;
    }

    public String getUpdateFeatures() {
        return updateFeatures;
    }

    public void setUpdateFeatures(String updateFeatures) {
        this.updateFeatures = updateFeatures;
    }

    public String getUpdateFileId() {
        return updateFileId;
    }

    public void setUpdateFileId(String updateFileId) {
        this.updateFileId = updateFileId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * appRecommendStatus maps to the column APP_RECOMMEND, whose name differs from the field's.
     * This field, appLockStatus, appStatus and resStatus are all NOT NULL Strings that must be set
     * before saving.
     */
    public String getAppRecommendStatus() {
        return appRecommendStatus;
    }

    public void setAppRecommendStatus(String appRecommendStatus) {
        this.appRecommendStatus = appRecommendStatus;
    }

    public String getAppLockStatus() {
        return appLockStatus;
    }

    public void setAppLockStatus(String appLockStatus) {
        this.appLockStatus = appLockStatus;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }

    /**
     * createTime and modifyTime are both mapped NOT NULL, and neither is filled in automatically
     * here, so the caller must set both before saving.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * timestamp is a NOT NULL Long kept apart from modifyTime; this class sets neither, so both
     * come from the caller.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getUpdateTag() {
        return updateTag;
    }

    public void setUpdateTag(String updateTag) {
        this.updateTag = updateTag;
    }

    /**
     * appFlag and silentInstall map to one-character columns, so only single-letter codes fit.
     */
    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }


    public String getAppFrameworkType() {
        return appFrameworkType;
    }

    public void setAppFrameworkType(String appFrameworkType) {
        this.appFrameworkType = appFrameworkType;
    }

    public String getAppBSURL() {
        return appBSURL;
    }

    public void setAppBSURL(String appBSURL) {
        this.appBSURL = appBSURL;
    }

    /**
     * appServiceCount is stored as a String, not a number, so counting or comparing it needs a
     * conversion first.
     */
    public String getAppServiceCount() {
        return appServiceCount;
    }

    public void setAppServiceCount(String appServiceCount) {
        this.appServiceCount = appServiceCount;
    }

    public String getSilentInstall() {
        return silentInstall;
    }

    public void setSilentInstall(String silentInstall) {
        this.silentInstall = silentInstall;
    }

    public String getLogoSource() {
        return logoSource;
    }

    public void setLogoSource(String logoSource) {
        this.logoSource = logoSource;
    }

    /**
     * factory, mod and os are nullable Strings mapped without a length, so each column defaults to
     * 255 characters under schema generation.
     */
    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * versionCode is an Integer, so it is null, not zero, when the column is empty.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}

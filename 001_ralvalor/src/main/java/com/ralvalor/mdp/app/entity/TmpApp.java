package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;

/**
 * 审核临时表
 * 
 * 
 */
@Entity
@Table(name = "T_TMP_APP")
public class TmpApp extends MdpBaseEntity {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5011006783299849140L;

	/**
	 * APP审核ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	// 生成规则是uuid 32位
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "APPLY_ID", length = 32)
	private String applyId;

	/**
	 * 申请用户ID
	 */
	@Column(name = "APPLY_USER_ID", length = 32, nullable = false)
	private String applyUserId;

	/**
	 * 申请时间
	 */
	@Column(name = "APPLY_TIME", nullable = false)
	private Date applyTime;

	/**
	 * 申请状态
	 */
	@Column(name = "APPLY_STATUS", length = 32, nullable = false)
	private String applyStatus;

	/**
	 * 发布状态
	 */
	@Column(name = "PUBLISH_STATUS", length = 32, nullable = false)
	private String publishStatus;

	/**
	 * register状态
	 */
	@Column(name = "REGISTER_STATUS", length = 32, nullable = false)
	private String registerStatus;

	@Column(name = "VERSION_STATUS", length = 32, nullable = false)
	private String versionStatus;

	/**
	 * 审核者
	 */
	@Column(name = "AUDIT_USER_ID", length = 32)
	private String auditUserId;

	/**
	 * 审核时间
	 */
	@Column(name = "AUDIT_TIME")
	private Date auditTime;

	/**
	 * 审核结果、驳回理由 & 注册、上传失败原因
	 */
	@Column(name = "AUDIT_RESULT", length = 512)
	private String auditResult;

	/**
	 * APP ID
	 */
	@Column(name = "APP_ID", length = 32)
	private String appId;

	/**
	 * APP名称
	 */
	@Column(name = "APP_NAME", length = 128)
	private String appName;

	/**
	 * APP类别
	 */
	@Column(name = "APP_TYPE_ID", length = 32)
	private String appTypeId;

	/**
	 * APP描述
	 */
	@Column(name = "APP_DESCRIPTION", length = 1024)
	private String appDescription;

	/**
	 * APP Logo名称
	 */
	@Column(name = "APP_LOGO_FILE_NAME", length = 64)
	private String appLogoFileName;

	/**
	 * APP标签
	 */
	@Column(name = "APP_TAG_IDS", length = 1024)
	private String appTagIds;

	/**
	 * APP标签
	 */
	@Column(name = "APP_TAG_NAMES", length = 2048)
	private String appTagNames;

	/**
	 * 应用包名
	 */
	@Column(name = "APP_PACKAGE", length = 256)
	private String appPackage;

	/**
	 * APP版本
	 */
	@Column(name = "APP_VERSION", length = 48)
	private String appVersion;

	/**
	 * APP文件名称
	 */
	@Column(name = "APP_FILE_NAME", length = 64)
	private String appFileName;

	/**
	 * APP文件大小M
	 */
	@Column(name = "APP_FILE_SIZE_MB", length = 16)
	private String appFileSizeMB;

	/**
	 * APP文件大小B
	 */
	@Column(name = "APP_FILE_SIZE_B", length = 19)
	private Long appFileSizeB;

	/**
	 * APP文件MD5
	 */
	@Column(name = "APP_FILE_MD5", length = 64)
	private String appFileMD5;

	/**
	 * APP升级特性
	 */
	@Column(name = "UPDATE_FEATURES", length = 1024)
	private String updateFeatures;

	/**
	 * 版本更新文件ID
	 */
	@Column(name = "UPDATE_FILE_ID", length = 32)
	private String updateFileId;

	/**
	 * APP上传服务器IP
	 */
	@Column(name = "SERVER_IP", length = 16)
	private String serverIp;

	@Column(name = "APP_MANUAL_URL")
	private String appManualUrl;

	/**
	 * APP推荐标示
	 */
	@Column(name = "APP_RECOMMEND", length = 32)
	private String appRecommendStatus;

	/**
	 * APP锁定状态
	 */
	@Column(name = "APP_LOCK_STATUS", length = 32)
	private String appLockStatus;

	/**
	 * APP状态
	 */
	@Column(name = "APP_STATUS", length = 32)
	private String appStatus;

	/**
	 * APP资源状态
	 */
	@Column(name = "RES_STATUS", length = 32)
	private String resStatus;

	/**
	 * 创建时间
	 */
	@Column(name = "CREATE_TIME", nullable = false)
	private Date createTime;

	/**
	 * 创建人ID
	 */
	@Column(name = "CREATE_USER_ID", length = 32, nullable = false)
	private String createUserId;

	/**
	 * 创建人名称
	 */
	@Column(name = "CREATE_USER_NAME", length = 64, nullable = false)
	private String createUserName;

	/**
	 * 修改时间
	 */
	@Column(name = "MODIFY_TIME", nullable = false)
	private Date modifyTime;

	/**
	 * 时间戳
	 */
	@Column(name = "TIMESTAMP", nullable = false)
	private Long timestamp;

	/**
	 * 乐观锁
	 */
	@Column(name = "LOCK_VERSION", nullable = false)
	private Long lockVersion;

	/**
	 * APP标记
	 */
	@Column(name = "APP_FLAG", length = 1)
	private String appFlag;

	/**
	 * 下载次数
	 */
	@Transient
	private Integer downloadCount;

	/**
	 * 计数表
	 */
	@OneToOne
	@ForeignKey(name = "null")
	@PrimaryKeyJoinColumn
	@JoinColumn(insertable = false, updatable = false)
	private AppCount appCount;

	@OneToMany
	@Cascade({ CascadeType.ALL })
	@Fetch(value = FetchMode.SUBSELECT)
	@JoinColumn(name = "apply_id", insertable = false, updatable = false)
	private List<TmpAppPicture> tmpAppPictures;

	@OneToMany
	@ForeignKey(name = "null")
	@Cascade({ CascadeType.ALL })
	@Fetch(value = FetchMode.SUBSELECT)
	@JoinColumn(name = "apply_id", insertable = false, updatable = false)
	private List<TmpAppRes> tmpAppRes;

	@OneToMany
	@Cascade({ CascadeType.ALL })
	@Fetch(value = FetchMode.SUBSELECT)
	@JoinColumn(name = "apply_id", insertable = false, updatable = false)
	private List<TmpAppUsesPermission> tmpAppUsesPermission;

	/**
	 * 更新标志
	 */
	@Column(name = "UPDATE_TAG")
	private String updateTag;

	/**
	 * 是否有logo
	 */
	@Column(name = "HAS_ICON")
	private String hasIcon;

	/**
	 * APP框架类型
	 */
	@Column(name = "APP_FRAMEWORK_TYPE")
	private String appFrameworkType;

	/**
	 * BS访问地址
	 */
	@Column(name = "APP_BS_URL")
	private String appBSURL;
	/**
	 * 服务数量
	 */
	@Column(name = "APP_SERVICE_COUNT")
	private String appServiceCount;

	/**
	 * 服务注册状态
	 */
	@Column(name = "APP_REGISTER_STATE")
	private String appRegisterState;

	/**
	 * preVersion
	 */
	@Column(name = "preVersion")
	private String preVersion;

	/**
	 * LOGO_SOURCE
	 */
	@Column(name = "LOGO_SOURCE")
	private String logoSource;

	/**
	 * 厂家
	 */
	@Column(name = "factory")
	private String factory;

	/**
	 * 型号
	 */
	@Column(name = "mod")
	private String mod;

	/**
	 * 操作系统
	 */
	@Column(name = "os")
	private String os;

	/**
	 * APP版本号
	 */
	@Column(name = "VERSION_CODE")
	private Integer versionCode;

	/**
	 * @return the appManualUrl
	 */
	public String getAppManualUrl() {
		return appManualUrl;
	}

	/**
	 * @param appManualUrl
	 *            the appManualUrl to set
	 */
	public void setAppManualUrl(String appManualUrl) {
		this.appManualUrl = appManualUrl;
	}

	/**
	 * @return the applyId
	 */
	public String getApplyId() {
		return applyId;
	}

	/**
	 * @param applyId
	 *            the applyId to set
	 */
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	/**
	 * @return the applyUserId
	 */
	public String getApplyUserId() {
		return applyUserId;
	}

	/**
	 * @param applyUserId
	 *            the applyUserId to set
	 */
	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	/**
	 * @return the applyTime
	 */
	public Date getApplyTime() {
		return applyTime;
	}

	/**
	 * @param applyTime
	 *            the applyTime to set
	 */
	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	/**
	 * @return the applyStatus
	 */
	public String getApplyStatus() {
		return applyStatus;
	}

	/**
	 * @param applyStatus
	 *            the applyStatus to set
	 */
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	/**
	 * @return the publishStatus
	 */
	public String getPublishStatus() {
		return publishStatus;
	}

	/**
	 * @param publishStatus
	 *            the publishStatus to set
	 */
	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}

	/**
	 * @return the registerStatus
	 */
	public String getRegisterStatus() {
		return registerStatus;
	}

	/**
	 * @param registerStatus
	 *            the registerStatus to set
	 */
	public void setRegisterStatus(String registerStatus) {
		this.registerStatus = registerStatus;
	}

	/**
	 * @return the versionStatus
	 */
	public String getVersionStatus() {
		return versionStatus;
	}

	/**
	 * @param versionStatus
	 *            the versionStatus to set
	 */
	public void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}

	/**
	 * @return the auditUserId
	 */
	public String getAuditUserId() {
		return auditUserId;
	}

	/**
	 * @param auditUserId
	 *            the auditUserId to set
	 */
	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}

	/**
	 * @return the auditTime
	 */
	public Date getAuditTime() {
		return auditTime;
	}

	/**
	 * @param auditTime
	 *            the auditTime to set
	 */
	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	/**
	 * @return the auditResult
	 */
	public String getAuditResult() {
		return auditResult;
	}

	/**
	 * @param auditResult
	 *            the auditResult to set
	 */
	public void setAuditResult(String auditResult) {
		this.auditResult = auditResult;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the appTypeId
	 */
	public String getAppTypeId() {
		return appTypeId;
	}

	/**
	 * @param appTypeId
	 *            the appTypeId to set
	 */
	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	/**
	 * @return the appDescription
	 */
	public String getAppDescription() {
		return appDescription;
	}

	/**
	 * @param appDescription
	 *            the appDescription to set
	 */
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	/**
	 * @return the appLogoFileName
	 */
	public String getAppLogoFileName() {
		return appLogoFileName;
	}

	/**
	 * @param appLogoFileName
	 *            the appLogoFileName to set
	 */
	public void setAppLogoFileName(String appLogoFileName) {
		this.appLogoFileName = appLogoFileName;
	}

	/**
	 * @return the appTagIds
	 */
	public String getAppTagIds() {
		return appTagIds;
	}

	/**
	 * @param appTagIds
	 *            the appTagIds to set
	 */
	public void setAppTagIds(String appTagIds) {
		this.appTagIds = appTagIds;
	}

	/**
	 * @return the appTagNames
	 */
	public String getAppTagNames() {
		return appTagNames;
	}

	/**
	 * @param appTagNames
	 *            the appTagNames to set
	 */
	public void setAppTagNames(String appTagNames) {
		this.appTagNames = appTagNames;
	}

	/**
	 * @return the appPackage
	 */
	public String getAppPackage() {
		return appPackage;
	}

	/**
	 * @param appPackage
	 *            the appPackage to set
	 */
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion
	 *            the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return the appFileName
	 */
	public String getAppFileName() {
		return appFileName;
	}

	/**
	 * @param appFileName
	 *            the appFileName to set
	 */
	public void setAppFileName(String appFileName) {
		this.appFileName = appFileName;
	}

	/**
	 * @return the appFileSizeMB
	 */
	public String getAppFileSizeMB() {
		return appFileSizeMB;
	}

	/**
	 * @param appFileSizeMB
	 *            the appFileSizeMB to set
	 */
	public void setAppFileSizeMB(String appFileSizeMB) {
		this.appFileSizeMB = appFileSizeMB;
	}

	/**
	 * @return the appFileSizeB
	 */
	public Long getAppFileSizeB() {
		return appFileSizeB;
	}

	/**
	 * @param appFileSizeB
	 *            the appFileSizeB to set
	 */
	public void setAppFileSizeB(Long appFileSizeB) {
		this.appFileSizeB = appFileSizeB;
	}

	/**
	 * @return the appFileMD5
	 */
	public String getAppFileMD5() {
		return appFileMD5;
	}

	/**
	 * @param appFileMD5
	 *            the appFileMD5 to set
	 */
	public void setAppFileMD5(String appFileMD5) {
		this.appFileMD5 = appFileMD5;
	}

	/**
	 * @return the updateFeatures
	 */
	public String getUpdateFeatures() {
		return updateFeatures;
	}

	/**
	 * @param updateFeatures
	 *            the updateFeatures to set
	 */
	public void setUpdateFeatures(String updateFeatures) {
		this.updateFeatures = updateFeatures;
	}

	/**
	 * @return the updateFileId
	 */
	public String getUpdateFileId() {
		return updateFileId;
	}

	/**
	 * @param updateFileId
	 *            the updateFileId to set
	 */
	public void setUpdateFileId(String updateFileId) {
		this.updateFileId = updateFileId;
	}

	/**
	 * @return the serverIp
	 */
	public String getServerIp() {
		return serverIp;
	}

	/**
	 * @param serverIp
	 *            the serverIp to set
	 */
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	/**
	 * @return the appRecommendStatus
	 */
	public String getAppRecommendStatus() {
		return appRecommendStatus;
	}

	/**
	 * @param appRecommendStatus
	 *            the appRecommendStatus to set
	 */
	public void setAppRecommendStatus(String appRecommendStatus) {
		this.appRecommendStatus = appRecommendStatus;
	}

	/**
	 * @return the appLockStatus
	 */
	public String getAppLockStatus() {
		return appLockStatus;
	}

	/**
	 * @param appLockStatus
	 *            the appLockStatus to set
	 */
	public void setAppLockStatus(String appLockStatus) {
		this.appLockStatus = appLockStatus;
	}

	/**
	 * @return the appStatus
	 */
	public String getAppStatus() {
		return appStatus;
	}

	/**
	 * @param appStatus
	 *            the appStatus to set
	 */
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	/**
	 * @return the resStatus
	 */
	public String getResStatus() {
		return resStatus;
	}

	/**
	 * @param resStatus
	 *            the resStatus to set
	 */
	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the createUserId
	 */
	public String getCreateUserId() {
		return createUserId;
	}

	/**
	 * @param createUserId
	 *            the createUserId to set
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * @return the createUserName
	 */
	public String getCreateUserName() {
		return createUserName;
	}

	/**
	 * @param createUserName
	 *            the createUserName to set
	 */
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * @return the modifyTime
	 */
	public Date getModifyTime() {
		return modifyTime;
	}

	/**
	 * @param modifyTime
	 *            the modifyTime to set
	 */
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * @return the timestamp
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	public AppCount getAppCount() {
		return appCount;
	}

	public void setAppCount(AppCount appCount) {
		this.appCount = appCount;
		if (null != appCount) {
			this.downloadCount = appCount.getDownloadCount();
		}
	}

	/**
	 * @return the tmpAppPictures
	 */
	public List<TmpAppPicture> getTmpAppPictures() {
		return tmpAppPictures;
	}

	/**
	 * @param tmpAppPictures
	 *            the tmpAppPictures to set
	 */
	public void setTmpAppPictures(List<TmpAppPicture> tmpAppPictures) {
		this.tmpAppPictures = tmpAppPictures;
	}

	/**
	 * @return the tmpAppRes
	 */
	public List<TmpAppRes> getTmpAppRes() {
		return tmpAppRes;
	}

	/**
	 * @param tmpAppRes
	 *            the tmpAppRes to set
	 */
	public void setTmpAppRes(List<TmpAppRes> tmpAppRes) {
		this.tmpAppRes = tmpAppRes;
	}

	/**
	 * @return the tmpAppUsesPermission
	 */
	public List<TmpAppUsesPermission> getTmpAppUsesPermission() {
		return tmpAppUsesPermission;
	}

	/**
	 * @param tmpAppUsesPermission
	 *            the tmpAppUsesPermission to set
	 */
	public void setTmpAppUsesPermission(List<TmpAppUsesPermission> tmpAppUsesPermission) {
		this.tmpAppUsesPermission = tmpAppUsesPermission;
	}

	public String getUpdateTag() {
		return updateTag;
	}

	public void setUpdateTag(String updateTag) {
		this.updateTag = updateTag;
	}

	/**
	 * @return the lockVersion
	 */
	public Long getLockVersion() {
		return lockVersion;
	}

	/**
	 * @param lockVersion
	 *            the lockVersion to set
	 */
	public void setLockVersion(Long lockVersion) {
		this.lockVersion = lockVersion;
	}

	/**
	 * 比较并交换
	 * 
	 * @param oldVersion
	 * @param newVersion
	 * @return 是否乐观锁版本相等并进行更新
	 */
	public boolean compareAndSetLockVersion(long oldVersion, long newVersion) {
		if (getLockVersion().equals(oldVersion)) {
			setLockVersion(newVersion);
			return true;
		}
		return false;
	}

	public String getHasIcon() {
		return hasIcon;
	}

	public void setHasIcon(String hasIcon) {
		this.hasIcon = hasIcon;
	}

	public String getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

	/**
	 * @return the appFrameworkType
	 */
	public String getAppFrameworkType() {
		return appFrameworkType;
	}

	/**
	 * @param appFrameworkType
	 *            the appFrameworkType to set
	 */
	public void setAppFrameworkType(String appFrameworkType) {
		this.appFrameworkType = appFrameworkType;
	}

	/**
	 * @return the appBSURL
	 */
	public String getAppBSURL() {
		return appBSURL;
	}

	/**
	 * @param appBSURL
	 *            the appBSURL to set
	 */
	public void setAppBSURL(String appBSURL) {
		this.appBSURL = appBSURL;
	}

	/**
	 * @return the appServiceCount
	 */
	public String getAppServiceCount() {
		return appServiceCount;
	}

	/**
	 * @param appServiceCount
	 *            the appServiceCount to set
	 */
	public void setAppServiceCount(String appServiceCount) {
		this.appServiceCount = appServiceCount;
	}

	/**
	 * @return the appRegisterState
	 */
	public String getAppRegisterState() {
		return appRegisterState;
	}

	/**
	 * @param appRegisterState
	 *            the appRegisterState to set
	 */
	public void setAppRegisterState(String appRegisterState) {
		this.appRegisterState = appRegisterState;
	}

	public String getPreVersion() {
		return preVersion;
	}

	public void setPreVersion(String preVersion) {
		this.preVersion = preVersion;
	}

	public String getLogoSource() {
		return logoSource;
	}

	public void setLogoSource(String logoSource) {
		this.logoSource = logoSource;
	}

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

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

    
	
}

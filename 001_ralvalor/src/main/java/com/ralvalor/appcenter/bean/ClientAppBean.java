/*
 * Carries one application's record fields together with query inputs, as plain get/set pairs with
 * no checks. The record fields cover names, package, version, file sizes and paths, tags, score,
 * region codes and video. The query inputs are time ranges, a keyword, id and package lists, and
 * an order string. Only hasPower has a non-null start value, "0". averagScore starts at 0.0
 * because it is a primitive, and every other field declared here stays null until set.
 */
package com.ralvalor.appcenter.bean;

import com.ralvalor.common.base.MdpBaseEntity;
import com.ralvalor.mdp.app.bean.AppPictureBean;

import java.util.List;

/**
 * 应用实体类
 */
public class ClientAppBean extends MdpBaseEntity {

	/**
	 * Fixed id for Java serialization; changing it makes instances written under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -8264240065405405780L;

	//应用id
	private String appId;
	
	//应用名称
	private String appName;
	
	//应用类型id
	private String appTypeId;
	
	//描述
	private String appDescription;
	
	//logo文件名称
	private String appLogoFileName;
	
	//应用标签ID
	private String appTagIds;
	
	//应用标签名称
	private String appTagNames;
	
	//应用包名
	private String appPackage;
	
	//版本号
	private String appVersion;
	
	//应用文件名称
	private String appFileName;

	//文件大小（M为单位) 单位兆
	private String appFileSizeMB;
	  
	//文件大小
	private Long appFileSizeB;
	
	//文件的md5
	private String appFileMD5;
	
	//更新说明
	private String updateFeatures;
	
	//应用更新包的id
	private String updateFileId;
	
	//推荐状态
	private String appRecommendStatus;
	
	//创建时间
	private String createTime;
	
	//创建账号id
	private String createUserId;
	
	//创建账号
	private String createUserName;
	
	//修改时间
	private String modifyTime;
	
	// 应用的下载次数
	private Integer downloadCount;
	
	//是否可用
	private String hasPower = "0";
	
	//排序
	private String order;
	
	//创建开始时间
	private String createTimeStart;
	
	//创建结束时间
	private String createTimeEnd;
	
	//查询关键字
	private String queryKey;
	
	//修改开始时间
	private String modifyTimeStart;
	
	//修改结束时间
	private String modifyTimeEnd;
	
	//应用ID集合
	private List<String> appIds;
	
	// 应用包名集合
	private List<String> appPackages;

	
	//时间戳
	private Long timestamp;
	
	//应用更新所需要的版本
	private String appOldVersion;

	//应用类型名称
	private String appTypeName;
	
	//图片
	private List<AppPictureBean> pictures;
	
	//平均分
	private double averagScore;
	
	//应用更新包供终端检测版本的标识
	private String updateTag;

	//静默安装的应用
	private String silentInstall;

	//应用技术框架类型
	private String appFrameworkType;

	// 服务器地址
	private String serverIp;

	// H5应用用到的链接地址
	private String appBSURL;

	// 第三方应用服务商
	private String vendorsName;

	// 第三方应用调用总数
	private Long appCountsTotal;

	// 第三方应用调用时长
	private Long appDuration;
	
	/**
	 * Logo location held apart from appLogoFileName; nothing here derives one from the other.
	 */
	private String appLogoFilePath;
	
	/**
	 * Application file location, stored independently of appFileName.
	 */
	private String appFilePath;
	
	/**
	 * Update package location, stored independently of updateFileId.
	 */
	private String updateFilePath;

	//应用版本号
	private Integer versionCode;

	//应用行政区划代码
	private String divisionCode;

	//应用行政区划名称
	private String divisionName;

	//应用地市代码
	private String areaCode;

	//视频
	private Video video;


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
	 * Tag ids and tag names are separate strings; nothing here splits them or keeps them matched.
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
	 * The megabyte size is a string and the byte size a Long. Neither setter converts to or
	 * updates the other, so callers must keep the two consistent.
	 */
	public String getAppFileSizeMB() {
		return appFileSizeMB;
	}

	public void setAppFileSizeMB(String appFileSizeMB) {
		this.appFileSizeMB = appFileSizeMB;
	}

	public Long getAppFileSizeB() {
		return appFileSizeB;
	}

	public void setAppFileSizeB(Long appFileSizeB) {
		this.appFileSizeB = appFileSizeB;
	}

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

	/**
	 * updateFileId is stored apart from updateFilePath and updateFeatures; setting one leaves the
	 * others unchanged.
	 */
	public String getUpdateFileId() {
		return updateFileId;
	}

	public void setUpdateFileId(String updateFileId) {
		this.updateFileId = updateFileId;
	}

	public String getAppRecommendStatus() {
		return appRecommendStatus;
	}

	public void setAppRecommendStatus(String appRecommendStatus) {
		this.appRecommendStatus = appRecommendStatus;
	}

	/**
	 * Creation and modification times are plain strings; no format is enforced or parsed here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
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

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * Returns null, not 0, when no count was set, since the field is an Integer.
	 */
	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getAppLogoFilePath() {
		return appLogoFilePath;
	}

	public void setAppLogoFilePath(String appLogoFilePath) {
		this.appLogoFilePath = appLogoFilePath;
	}

	public String getAppFilePath() {
		return appFilePath;
	}

	public void setAppFilePath(String appFilePath) {
		this.appFilePath = appFilePath;
	}

	public String getUpdateFilePath() {
		return updateFilePath;
	}

	public void setUpdateFilePath(String updateFilePath) {
		this.updateFilePath = updateFilePath;
	}

	/**
	 * Starts at "0" rather than null, so a bean that never had setHasPower called still reports
	 * "0".
	 */
	public String getHasPower() {
		return hasPower;
	}

	public void setHasPower(String hasPower) {
		this.hasPower = hasPower;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * The start and end values of both time ranges are strings with no parsing or ordering check,
	 * so an end earlier than its start is stored as given.
	 */
	public String getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	/**
	 * The keyword is stored as given, including null or empty.
	 */
	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getModifyTimeStart() {
		return modifyTimeStart;
	}

	public void setModifyTimeStart(String modifyTimeStart) {
		this.modifyTimeStart = modifyTimeStart;
	}

	public String getModifyTimeEnd() {
		return modifyTimeEnd;
	}

	public void setModifyTimeEnd(String modifyTimeEnd) {
		this.modifyTimeEnd = modifyTimeEnd;
	}

	/**
	 * Returns and stores the caller's list itself, so changes made through either reference show
	 * in the other. The same holds for appPackages and pictures.
	 */
	public List<String> getAppIds() {
		return appIds;
	}

	public void setAppIds(List<String> appIds) {
		this.appIds = appIds;
	}

	public List<String> getAppPackages() {
		return appPackages;
	}

	public void setAppPackages(List<String> appPackages) {
		this.appPackages = appPackages;
	}

	/**
	 * Boxed Long, so callers unboxing it must handle null when it was never set.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getAppOldVersion() {
		return appOldVersion;
	}

	public void setAppOldVersion(String appOldVersion) {
		this.appOldVersion = appOldVersion;
	}

	public List<AppPictureBean> getPictures() {
		return pictures;
	}

	public void setPictures(List<AppPictureBean> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Primitive double, so an unset score reads 0.0 and cannot be told apart from a real score of
	 * zero.
	 */
	public double getAveragScore() {
		return averagScore;
	}

	public void setAveragScore(double averagScore) {
		this.averagScore = averagScore;
	}

	/**
	 * updateTag is a separate string from appVersion and appOldVersion; this class does not
	 * compare or derive any of them.
	 */
	public String getUpdateTag() {
		return updateTag;
	}

	public void setUpdateTag(String updateTag) {
		this.updateTag = updateTag;
	}

	public String getSilentInstall() {
		return silentInstall;
	}

	public void setSilentInstall(String silentInstall) {
		this.silentInstall = silentInstall;
	}

	/**
	 * silentInstall, appFrameworkType and serverIp are free strings; no set of allowed values is
	 * checked here.
	 */
	public String getAppFrameworkType() {
		return appFrameworkType;
	}

	public void setAppFrameworkType(String appFrameworkType) {
		this.appFrameworkType = appFrameworkType;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getAppBSURL() {
		return appBSURL;
	}

	public void setAppBSURL(String appBSURL) {
		this.appBSURL = appBSURL;
	}

	public String getVendorsName() {
		return vendorsName;
	}

	public void setVendorsName(String vendorsName) {
		this.vendorsName = vendorsName;
	}

	/**
	 * appCountsTotal and appDuration are boxed Longs that stay null until set, so arithmetic on
	 * them must check for null first.
	 */
	public Long getAppCountsTotal() {
		return appCountsTotal;
	}

	public void setAppCountsTotal(Long appCountsTotal) {
		this.appCountsTotal = appCountsTotal;
	}

	public Long getAppDuration() {
		return appDuration;
	}

	public void setAppDuration(Long appDuration) {
		this.appDuration = appDuration;
	}

	/**
	 * versionCode is an Integer held apart from the string appVersion; neither setter updates the
	 * other.
	 */
	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * divisionCode and divisionName are set separately, so changing the code does not update the
	 * name.
	 */
	public String getDivisionCode() {
		return divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		this.divisionCode = divisionCode;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * Returns the stored Video reference itself, not a copy.
	 */
	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}

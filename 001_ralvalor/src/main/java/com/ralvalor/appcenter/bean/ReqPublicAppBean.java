/*
 * Request body for terminal app queries, combining the paging from BaseBean with app conditions,
 * incremental sync stamps, the terminal token and the roaming area. Every field is optional here;
 * setters store values unchanged, and lists are kept as given.
 */
package com.ralvalor.appcenter.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 终端查询应用的请求：分页（BaseBean）、应用条件、终端类型及漫游区域
 */
@JsonIgnoreProperties
public class ReqPublicAppBean extends BaseBean {

	/** MDP操作人ID */
	private String mdpOperatorUserId;

	/** 应用id */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 应用包名 */
	private String appPackage;

	/** 应用分类id */
	private String appTypeId;

	/** 应用技术框架类型 */
	private String appFrameworkType;

	/** 推荐状态：1 推荐 */
	private String appRecommendStatus;

	/** 排序（HQL，如 obj.createTime desc） */
	private String order;

	/** 应用名称关键字 */
	private String queryKey;

	/** 应用id集合 */
	private List<String> appIds;

	/** 应用包名集合 */
	private List<String> appPackages;

	/** 终端类型 */
	private AppClientType clientType;

	/** 只查新版本权限的应用 */
	private boolean newVersion;

	/** 终端同步到的时间戳 */
	private Long timestamp;

	/** 增量查询的起始时间戳：0 从头 */
	private Long timestampStart;

	/** 终端票据 */
	private String token;

	/** 行政区划编码 */
	private String divisionCode;

	/** 行政区划名称 */
	private String divisionName;

	/** 地区编码 */
	private String areaCode;


	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	/**
	 * A single appId and the appIds list are separate fields; setting one leaves the other
	 * untouched.
	 */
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

	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getAppFrameworkType() {
		return appFrameworkType;
	}

	public void setAppFrameworkType(String appFrameworkType) {
		this.appFrameworkType = appFrameworkType;
	}

	public String getAppRecommendStatus() {
		return appRecommendStatus;
	}

	public void setAppRecommendStatus(String appRecommendStatus) {
		this.appRecommendStatus = appRecommendStatus;
	}

	/**
	 * Stored as raw ordering text, such as obj.createTime desc, and not checked here.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	/**
	 * Returned as stored, not copied, so a caller's changes show in this request.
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

	public AppClientType getClientType() {
		return clientType;
	}

	public void setClientType(AppClientType clientType) {
		this.clientType = clientType;
	}

	/**
	 * Primitive, so it reads false when the request omits it.
	 */
	public boolean getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * timestamp and timestampStart are separate Long values; either stays null when absent, and
	 * per the field note a start of 0 means from the beginning.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Long getTimestampStart() {
		return timestampStart;
	}

	public void setTimestampStart(Long timestampStart) {
		this.timestampStart = timestampStart;
	}

	/**
	 * Stored as received; nothing here checks it.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * divisionCode, divisionName and areaCode are set independently; nothing here keeps code and
	 * name consistent.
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

}

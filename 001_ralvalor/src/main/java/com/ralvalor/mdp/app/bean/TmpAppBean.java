/*
 * Extends the TmpApp entity with data used around it rather than stored in it: readable names for
 * the status and type codes, file paths for the logo, package and update package, and filter
 * fields such as query key, order and time ranges. It also carries lists of picture paths and
 * resource package beans, a published flag, and its own storage for updateTag through overridden
 * accessors. Every member is a plain field with a getter and setter, with no checks or
 * conversions, so each value comes back exactly as set, null included.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.TmpApp;

import java.util.List;

public class TmpAppBean extends TmpApp {

    /**
     * Fixed serialization id; changing it makes instances serialized with the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3974504690783802352L;

    /**
     * Text name of the app type; nothing in this class derives it, so whoever fills the bean must
     * set it.
     */
    private String appTypeName;
    
    /** 应用LOGO文件路径 */
    private String appLogoFilePath;
    
    /** 应用包文件路径 */
    private String appFilePath;
    
    /** 应用更新包文件路径 */
    private String updateFilePath;
    
    /** 应用状态名称 */
    private String appStatusName;
    
    /** 应用推荐状态名称 */
    private String appRecommendStatusName;
    
    /** 应用锁定状态名称 */
    private String appLockStatusName;
    
    /** 应用资源权限状态名称 */
    private String resStatusName;
    
    /** 应用申请状态名称 */
    private String applyStatusName;
    
    /** 应用发布状态名称 */
    private String publishStatusName;
    
    /** 应用上线状态名称 */
    private String registerStatusName;
    
    /** 应用版本更新状态名称 */
    private String versionStatusName;

    /**
     * Backs the overridden getUpdateTag and setUpdateTag below, so updateTag lives in this field
     * for any TmpAppBean.
     */
    private String updateTag;
    
    /**
     * Ordering value kept as a raw string; the bean does not parse or validate it.
     */
    private String order;
    
    /**
     * Query key stored without trimming or checks; null and empty strings are kept as they are.
     */
    private String queryKey;

    /**
     * The modify, apply and audit ranges are each a start/end pair of strings; the bean parses
     * none of them and does not check that start comes before end, so either end may be null.
     */
    private String modifyTimeStart;
    
    private String modifyTimeEnd;

    /**
     * Boxed Long, so an unset bound reads as null rather than 0; unboxing it without a null check
     * throws a NullPointerException.
     */
    private Long timestampStart;

    private Long timestampEnd;

    private String applyTimeStart;
    
    private String applyTimeEnd;
    
    private String auditTimeStart;
    
    private String auditTimeEnd;
    
    /**
     * 图片路径
     */
    private List<String> imgFilePaths;
    
    /**
     * 资源包集合
     */
    private List<TmpAppResBean> resPkgs;
    
    
    
    /**
     * Primitive flag: a new bean reads false until setPublished is called, and unlike the other
     * fields it can never be null.
     */
    private boolean published;
    
    /**
     * 应用类型
     */
    private String appFrameworkTypeName;
    
    /** 应用标志名称 */
    private String appFlagName;
    
    /**
     * 应用标志名称
     */
    public String getAppFlagName() {
		return appFlagName;
	}
    
    /**
     * 应用标志名称
     * @param appFlagName
     */
	public void setAppFlagName(String appFlagName) {
		this.appFlagName = appFlagName;
	}
	
	/**
     * 应用类型
     */
	public String getAppFrameworkTypeName() {
		return appFrameworkTypeName;
	}
	
	  /**
     * 应用类型
     */
	public void setAppFrameworkTypeName(String appFrameworkTypeName) {
		this.appFrameworkTypeName = appFrameworkTypeName;
	}

    public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this bean.
	 */
	public List<TmpAppResBean> getResPkgs() {
		return resPkgs;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setResPkgs(List<TmpAppResBean> resPkgs) {
		this.resPkgs = resPkgs;
	}

	public List<String> getImgFilePaths() {
        return imgFilePaths;
    }

    public void setImgFilePaths(List<String> imgFilePaths) {
        this.imgFilePaths = imgFilePaths;
    }

    /**
     * Static, so it returns the same serial id constant without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * Overrides TmpApp's getter; through dynamic dispatch, even a call made via a TmpApp reference
     * to a TmpAppBean returns this class's field.
     */
    @Override
    public String getUpdateTag() {
        return updateTag;
    }

    /**
     * Writes only this class's updateTag field, which the getter above reads back.
     */
    @Override
    public void setUpdateTag(String updateTag) {
        this.updateTag = updateTag;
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

    public String getAppStatusName() {
        return appStatusName;
    }

    public void setAppStatusName(String appStatusName) {
        this.appStatusName = appStatusName;
    }

    public String getAppRecommendStatusName() {
        return appRecommendStatusName;
    }

    public void setAppRecommendStatusName(String appRecommendStatusName) {
        this.appRecommendStatusName = appRecommendStatusName;
    }

    public String getAppLockStatusName() {
        return appLockStatusName;
    }

    public void setAppLockStatusName(String appLockStatusName) {
        this.appLockStatusName = appLockStatusName;
    }

    public String getResStatusName() {
        return resStatusName;
    }

    public void setResStatusName(String resStatusName) {
        this.resStatusName = resStatusName;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getPublishStatusName() {
        return publishStatusName;
    }

    public void setPublishStatusName(String publishStatusName) {
        this.publishStatusName = publishStatusName;
    }

    public String getRegisterStatusName() {
        return registerStatusName;
    }

    public void setRegisterStatusName(String registerStatusName) {
        this.registerStatusName = registerStatusName;
    }

    public String getVersionStatusName() {
        return versionStatusName;
    }

    public void setVersionStatusName(String versionStatusName) {
        this.versionStatusName = versionStatusName;
    }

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

    public String getModifyTimeStart() {
        return modifyTimeStart;
    }

    public void setModifyTimeStart(String modifyTimeStart) {
        this.modifyTimeStart = modifyTimeStart;
    }

    public String getModifyTimeEnd() {
        return modifyTimeEnd;
    }

    public Long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(Long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public Long getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(Long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public void setModifyTimeEnd(String modifyTimeEnd) {
        this.modifyTimeEnd = modifyTimeEnd;
    }

    public String getApplyTimeStart() {
        return applyTimeStart;
    }

    public void setApplyTimeStart(String applyTimeStart) {
        this.applyTimeStart = applyTimeStart;
    }

    public String getApplyTimeEnd() {
        return applyTimeEnd;
    }

    public void setApplyTimeEnd(String applyTimeEnd) {
        this.applyTimeEnd = applyTimeEnd;
    }

    public String getAuditTimeStart() {
        return auditTimeStart;
    }

    public void setAuditTimeStart(String auditTimeStart) {
        this.auditTimeStart = auditTimeStart;
    }

    public String getAuditTimeEnd() {
        return auditTimeEnd;
    }

    public void setAuditTimeEnd(String auditTimeEnd) {
        this.auditTimeEnd = auditTimeEnd;
    }
}

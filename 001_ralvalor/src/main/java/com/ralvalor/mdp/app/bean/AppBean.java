/*
 * Extends the App record with values used for display: type, status, flag and framework names,
 * file paths for the logo, package and update package, and the app's pictures, resources and used
 * permissions. It also carries query conditions such as ID and package lists, a name keyword, date
 * ranges as strings and timestamp bounds, so one object can serve as a search filter or as a
 * result row. Every field is a plain value with a getter and setter, and nothing is computed or
 * validated here. PublicAppBean extends it further.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.mdp.app.entity.App;

import java.util.List;

/**
 * <p>Title: AppBean.java</p>
 * <p>Description: 应用信息业务对象.</p>
 *
 */
public class AppBean extends App {

    /**
     * Fixed serialization version; if it changes, instances serialized before the change can no
     * longer be read back and deserialization throws InvalidClassException.
     */
    private static final long serialVersionUID = -3680194642114203425L;

    /** 应用类型名称 **/
    private String appTypeName;

    /** 应用LOGO文件路径 **/
    private String appLogoFilePath;

    /** 应用包文件路径 **/
    private String appFilePath;

    /** 应用更新包文件路径 **/
    private String updateFilePath;

    /** 应用状态名称 **/
    private String appStatusName;

    /** 应用推荐状态名称 **/
    private String appRecommendStatusName;

    /** 应用锁定状态名称 **/
    private String appLockStatusName;

    /** 应用资源权限状态名称 **/
    private String resStatusName;

    /** 应用框架类型名称 **/
    private String appFrameworkTypeName;

    /** 应用标志名称 **/
    private String appFlagName;

    /** 应用图片 **/
    private List<AppPictureBean> appPictures;

    /** 应用资源 **/
    private List<AppResBean> appRes;

    /** 应用使用的权限 **/
    private List<AppUsesPermissionBean> appUsesPermission;

    /** 客户端类型 **/
    private AppClientType clientType;

    /** 是否按新版本的权限规则查询 **/
    private boolean newVersion;

    /** 应用ID集合（查询条件） **/
    private List<String> appIds;

    /** 应用包名集合（查询条件） **/
    private List<String> appPackages;

    /** 排序 **/
    private String order;

    /** 应用名称关键字（查询条件） **/
    private String queryKey;

    /** 创建时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 创建时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

    /** 修改时间起（yyyy-MM-dd） **/
    private String modifyTimeStart;

    /** 修改时间止（yyyy-MM-dd） **/
    private String modifyTimeEnd;

    /** 时间戳起（不含） **/
    private Long timestampStart;

    /** 时间戳止（不含） **/
    private Long timestampEnd;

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

    public String getAppFrameworkTypeName() {
        return appFrameworkTypeName;
    }

    public void setAppFrameworkTypeName(String appFrameworkTypeName) {
        this.appFrameworkTypeName = appFrameworkTypeName;
    }

    public String getAppFlagName() {
        return appFlagName;
    }

    public void setAppFlagName(String appFlagName) {
        this.appFlagName = appFlagName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show through
     * this bean; null until set.
     */
    public List<AppPictureBean> getAppPictures() {
        return appPictures;
    }

    /**
     * Keeps the given reference without copying, so the caller and this bean share one list from
     * here on.
     */
    public void setAppPictures(List<AppPictureBean> appPictures) {
        this.appPictures = appPictures;
    }

    public List<AppResBean> getAppRes() {
        return appRes;
    }

    public void setAppRes(List<AppResBean> appRes) {
        this.appRes = appRes;
    }

    public List<AppUsesPermissionBean> getAppUsesPermission() {
        return appUsesPermission;
    }

    public void setAppUsesPermission(List<AppUsesPermissionBean> appUsesPermission) {
        this.appUsesPermission = appUsesPermission;
    }

    /**
     * Uses the same AppClientType type as AppTypeBean's client type; null until set.
     */
    public AppClientType getClientType() {
        return clientType;
    }

    public void setClientType(AppClientType clientType) {
        this.clientType = clientType;
    }

    /**
     * Primitive boolean, so a bean whose setter was never called reads false, which means the
     * new-version permission rule is not requested.
     */
    public boolean getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Null until set; null and an empty list are stored exactly as given, so code that reads the
     * condition must handle each case itself.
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
     * A free string with no format enforced here; it is passed on exactly as set.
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
     * Range ends stay as yyyy-MM-dd strings and are not parsed here, so a malformed date or a
     * start after the end passes through unchanged.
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
     * Boxed Long, so it can stay null when no bound is wanted, unlike the primitive newVersion.
     * With start 1000 and end 2000, the field comments place both 1000 and 2000 outside the range.
     */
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
}

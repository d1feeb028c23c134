/*
 * Holds the details of one application as a third-party app center returns them: identity,
 * category and tags, package and version, file name, size, MD5 and path, update notes and file,
 * recommendation flag, creator, timestamps and download count. The class has only private fields,
 * each with a public getter and setter, so a binding library can fill it by property name and
 * callers read it back the same way. No getter or setter checks or converts its value. Every field
 * starts as null and stays null until something sets it.
 */
package com.ralvalor.appcenter.bean;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 
 * 第三方应用中心应用信息响应的封装类 
 */
@JsonIgnoreProperties
public class ThirdAppReseponseBean {

  //操作用户id
  private String mdpOperatorUserId;
  
  //应用id
  private String appId;

  //应用名称
  private String appName;

  //应用分类id
  private String appTypeId;

  //应用描述
  private String appDescription;

  //应用LOGO
  private String appLogoFileName;

  //应用标签ids
  private String appTagIds;

  //应用标签名称
  private String appTagNames;

  //应用packageName
  private String appPackage;
  
  //应用版本名称
  private String appVersion;

  //应用文件名
  private String appFileName;

  //应用文件大小（M）
  private String appFileSizeMB;
  
  //应用文件大小 byte
  private Integer appFileSizeB;

  //应用文件md5
  private String appFileMD5;
  
  //更新说明
  private String updateFeatures;
  
  //更新文件id
  private String updateFileId;
  
  //是否推荐
  private String appRecommendStatus;
  
  //应用创建时间
  private Date createTime;
  
  //创建者id
  private String createUserId;
  
  //创建者名称
  private String createUserName;
  
  //修改时间
  private Date modifyTime;
  
  //应用下载数量
  private Integer downloadCount;
  
  //分类名称
  private String appTypeName;
  
  //应用logo文件路径
  private String appLogoFilePath;
  
  //应用文件路径
  private String appFilePath;
  
  //应用更新文件路径
  private String updateFilePath;

  public String getMdpOperatorUserId() {
	    return mdpOperatorUserId;
  }

  public void setMdpOperatorUserId(String mdpOperatorUserId) {
	    this.mdpOperatorUserId = mdpOperatorUserId;
  }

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
   * Tag ids and tag names are kept as two separate strings, and nothing here pairs or checks them
   * against each other.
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
   * The megabyte size is text and is kept apart from the byte count in appFileSizeB. Neither
   * setter updates the other, so a caller that changes one must set both to keep them consistent.
   */
  public String getAppFileSizeMB() {
    return appFileSizeMB;
  }

  public void setAppFileSizeMB(String appFileSizeMB) {
    this.appFileSizeMB = appFileSizeMB;
  }

  /**
   * The byte size is an Integer, which tops out at 2147483647. A file of 2 GiB (2147483648 bytes)
   * or more cannot be held here, and null means no size was supplied.
   */
  public Integer getAppFileSizeB() {
    return appFileSizeB;
  }

  public void setAppFileSizeB(Integer appFileSizeB) {
    this.appFileSizeB = appFileSizeB;
  }

  /**
   * The MD5 is stored exactly as given, with no check of its length or letter case.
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

  /**
   * The recommendation status is free text; this class enforces no set of allowed values.
   */
  public String getAppRecommendStatus() {
    return appRecommendStatus;
  }

  public void setAppRecommendStatus(String appRecommendStatus) {
    this.appRecommendStatus = appRecommendStatus;
  }

  /**
   * Returns the stored Date object itself, not a copy, so calling setTime on the result also
   * changes this bean's creation time.
   */
  public Date getCreateTime() {
    return createTime;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that object show up
   * here.
   */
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

  /**
   * The modify time is independent of createTime, and nothing enforces that it comes later.
   */
  public Date getModifyTime() {
    return modifyTime;
  }

  public void setModifyTime(Date modifyTime) {
    this.modifyTime = modifyTime;
  }

  /**
   * A null count means no value was supplied, which is different from a count of 0.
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

  /**
   * The logo path is stored separately from appLogoFileName, and neither value is derived from the
   * other.
   */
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

  /**
   * The update file path and updateFileId are set independently, so nothing here keeps them
   * referring to the same file.
   */
  public String getUpdateFilePath() {
    return updateFilePath;
  }

  public void setUpdateFilePath(String updateFilePath) {
    this.updateFilePath = updateFilePath;
  }

}

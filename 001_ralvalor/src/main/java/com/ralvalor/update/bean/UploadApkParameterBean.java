/*
 * Carries the fields of one publish request to the upgrade server as a plain mutable bean that a
 * caller fills through the setters and reads back through the getters. No defaults are set and
 * nothing is validated, so every field, including deleteDb, preVersion and upgradeMethod, stays
 * null until its setter is called. Apart from fileSize, each value is a String, so flags and
 * numbers such as "0" or "1" travel as text.
 */
package com.ralvalor.update.bean;

/**
 * 向升级服务器发布安装包（/api/mdp/publishApk.do）的参数，各属性作为同名表单字段提交
 */
public class UploadApkParameterBean {

    /**
     * 文件服务中安装包的文件id
     */
    private String fastDfsId;

    /**
     * 安装包文件后缀，如 .apk
     */
    private String fileSuffixName;

    /**
     * 安装包的MD5
     */
    private String md5;

    /**
     * 安装包大小（字节）
     */
    private Long fileSize;

    /**
     * 应用包名
     */
    private String apkPackage;

    /**
     * 更新说明
     */
    private String comment;

    /**
     * 升级时是否删除数据库：固定为 0
     */
    private String deleteDb;

    /**
     * 适用终端厂商
     */
    private String factory;

    /**
     * 适用终端型号
     */
    private String mod;

    /**
     * 适用终端操作系统
     */
    private String os;

    /**
     * 升级前的版本，首次发布为 0
     */
    private String preVersion;

    /**
     * 应用名称
     */
    private String soft;

    /**
     * 升级方式：1 强制更新，0 提醒更新
     */
    private String upgradeMethod;

    /**
     * 版本
     */
    private String version;

    /**
     * 升级服务器用户名
     */
    private String username;

    /**
     * 升级服务器密码
     */
    private String pwd;

    /**
     * The id names a file already held by the file service; this bean only carries it and uploads
     * nothing.
     */
    public String getFastDfsId() {
        return fastDfsId;
    }

    public void setFastDfsId(String fastDfsId) {
        this.fastDfsId = fastDfsId;
    }

    public String getFileSuffixName() {
        return fileSuffixName;
    }

    public void setFileSuffixName(String fileSuffixName) {
        this.fileSuffixName = fileSuffixName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * A Long rather than a long, so an unset size comes back null, and unboxing it into a long
     * then throws NullPointerException.
     */
    public Long getFileSize() {
        return fileSize;
    }

    /**
     * Takes the size in bytes; null and negative values are stored as given.
     */
    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeleteDb() {
        return deleteDb;
    }

    /**
     * Whatever string the caller passes is kept; the value "0" described for this field is not
     * supplied here.
     */
    public void setDeleteDb(String deleteDb) {
        this.deleteDb = deleteDb;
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

    /**
     * For a first release the expected value is "0", which the caller must set; the bean returns
     * exactly what was stored.
     */
    public String getPreVersion() {
        return preVersion;
    }

    public void setPreVersion(String preVersion) {
        this.preVersion = preVersion;
    }

    public String getSoft() {
        return soft;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }

    public String getUpgradeMethod() {
        return upgradeMethod;
    }

    /**
     * Only "1" (forced update) and "0" (reminder) carry a meaning, and the setter accepts any
     * other string as well.
     */
    public void setUpgradeMethod(String upgradeMethod) {
        this.upgradeMethod = upgradeMethod;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The password is held as a plain String next to the username, in the same object as the
     * package metadata.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}

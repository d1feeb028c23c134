package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "apkInfo", propOrder = {
        "comment",
        "deleteDb",
        "error",
        "factory",
        "file",
        "fileId",
        "filename",
        "mod",
        "os",
        "osversion",
        "path",
        "pversion",
        "realPath",
        "rootPath",
        "soft",
        "updateDate",
        "updateTag",
        "version",
        "versionId",
        "vertype"
})
public class AppInfo {

    protected String comment;
    protected String deleteDb;
    protected String error;
    protected String factory;
    protected byte[] file;
    protected String fileId;
    protected String filename;
    protected String mod;
    protected String os;
    protected String osversion;
    protected String path;
    protected String pversion;
    protected String realPath;
    protected String rootPath;
    protected String soft;
    protected String updateDate;
    protected String updateTag;
    protected String version;
    protected String versionId;
    protected String vertype;

    /**
     * 获取comment属性的值。
     */
    public String getComment() {
        return comment;
    }

    /**
     * 设置comment属性的值。
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * 获取deleteDb属性的值。
     */
    public String getDeleteDb() {
        return deleteDb;
    }

    /**
     * 设置deleteDb属性的值。
     */
    public void setDeleteDb(String value) {
        this.deleteDb = value;
    }

    /**
     * 获取error属性的值。
     */
    public String getError() {
        return error;
    }

    /**
     * 设置error属性的值。
     *
     */
    public void setError(String value) {
        this.error = value;
    }

    /**
     * 获取factory属性的值。
     */
    public String getFactory() {
        return factory;
    }

    /**
     * 设置factory属性的值。
     */
    public void setFactory(String value) {
        this.factory = value;
    }

    /**
     * 获取file属性的值。
     */
    public byte[] getFile() {
        return file;
    }

    /**
     * 设置file属性的值。
     */
    public void setFile(byte[] value) {
        this.file = value;
    }

    /**
     * 获取fileId属性的值。
     *
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * 设置fileId属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFileId(String value) {
        this.fileId = value;
    }

    /**
     * 获取filename属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFilename() {
        return filename;
    }

    /**
     * 设置filename属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * 获取mod属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMod() {
        return mod;
    }

    /**
     * 设置mod属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMod(String value) {
        this.mod = value;
    }

    /**
     * 获取os属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOs() {
        return os;
    }

    /**
     * 设置os属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOs(String value) {
        this.os = value;
    }

    /**
     * 获取osversion属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOsversion() {
        return osversion;
    }

    /**
     * 设置osversion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOsversion(String value) {
        this.osversion = value;
    }

    /**
     * 获取path属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置path属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * 获取pversion属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPversion() {
        return pversion;
    }

    /**
     * 设置pversion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPversion(String value) {
        this.pversion = value;
    }

    /**
     * 获取realPath属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRealPath() {
        return realPath;
    }

    /**
     * 设置realPath属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRealPath(String value) {
        this.realPath = value;
    }

    /**
     * 获取rootPath属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRootPath() {
        return rootPath;
    }

    /**
     * 设置rootPath属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRootPath(String value) {
        this.rootPath = value;
    }

    /**
     * 获取soft属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSoft() {
        return soft;
    }

    /**
     * 设置soft属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSoft(String value) {
        this.soft = value;
    }

    /**
     * 获取updateDate属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * 设置updateDate属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUpdateDate(String value) {
        this.updateDate = value;
    }

    /**
     * 获取updateTag属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUpdateTag() {
        return updateTag;
    }

    /**
     * 设置updateTag属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUpdateTag(String value) {
        this.updateTag = value;
    }

    /**
     * 获取version属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置version属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * 获取versionId属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * 设置versionId属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersionId(String value) {
        this.versionId = value;
    }

    /**
     * 获取vertype属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVertype() {
        return vertype;
    }

    /**
     * 设置vertype属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVertype(String value) {
        this.vertype = value;
    }

}

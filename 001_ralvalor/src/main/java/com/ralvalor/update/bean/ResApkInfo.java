package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resApkInfo", propOrder = {
        "error",
        "fileId",
        "path",
        "versionid"
})
public class ResApkInfo {

    protected String error;
    protected String fileId;
    protected String path;
    protected String versionid;

    /**
     * 获取error属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getError() {
        return error;
    }

    /**
     * 设置error属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setError(String value) {
        this.error = value;
    }

    /**
     * 获取fileId属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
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
     * 获取versionid属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersionid() {
        return versionid;
    }

    /**
     * 设置versionid属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersionid(String value) {
        this.versionid = value;
    }

}

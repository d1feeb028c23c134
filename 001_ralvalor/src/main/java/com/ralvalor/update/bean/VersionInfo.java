package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versionInfo", propOrder = {
        "packageName",
        "pversion",
        "result",
        "version"
})
public class VersionInfo {

    protected String packageName;
    protected String pversion;
    protected boolean result;
    protected String version;

    /**
     * 获取packageName属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 设置packageName属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPackageName(String value) {
        this.packageName = value;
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
     * 获取result属性的值。
     *
     */
    public boolean isResult() {
        return result;
    }

    /**
     * 设置result属性的值。
     *
     */
    public void setResult(boolean value) {
        this.result = value;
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

}

package com.ralvalor.update.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseBean", propOrder = {
        "apks",
        "error",
        "flag"
})
public class ResponseBean {

    @XmlElement(nillable = true)
    protected List<ResApkInfo> apks;
    protected String error;
    protected boolean flag;

    /**
     * Gets the value of the apks property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the apks property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getApks().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResApkInfo }
     *
     */
    public List<ResApkInfo> getApks() {
        if (apks == null) {
            apks = new ArrayList<ResApkInfo>();
        }
        return this.apks;
    }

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
     * 获取flag属性的值。
     *
     */
    public boolean isFlag() {
        return flag;
    }

    /**
     * 设置flag属性的值。
     *
     */
    public void setFlag(boolean value) {
        this.flag = value;
    }

}

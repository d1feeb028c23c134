package com.ralvalor.update.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestBean", propOrder = {
        "apks",
        "pwd",
        "username"
})
public class RequestBean {

    @XmlElement(nillable = true)
    protected List<AppInfo> apks;
    protected String pwd;
    protected String username;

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
     * {@link com.ralvalor.update.bean.AppInfo }
     *
     */
    public List<AppInfo> getApks() {
        if (apks == null) {
            apks = new ArrayList<AppInfo>();
        }
        return this.apks;
    }

    /**
     * 获取pwd属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * 设置pwd属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPwd(String value) {
        this.pwd = value;
    }

    /**
     * 获取username属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getUsername() {
        return username;
    }

    /**
     * 设置username属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setUsername(String value) {
        this.username = value;
    }

}

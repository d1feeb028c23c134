package com.ralvalor.update.webservice;

import com.ralvalor.update.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="checkVersionList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version_list" type="{http://webservice.clientupdate/}versionInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkVersionList", propOrder = {
    "versionList"
})
public class CheckVersionList {

    @XmlElement(name = "version_list")
    protected List<VersionInfo> versionList;

    /**
     * Gets the value of the versionList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the versionList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVersionList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VersionInfo }
     * 
     * 
     * @return
     *     The value of the versionList property.
     */
    public List<VersionInfo> getVersionList() {
        if (versionList == null) {
            versionList = new ArrayList<VersionInfo>();
        }
        return this.versionList;
    }

}

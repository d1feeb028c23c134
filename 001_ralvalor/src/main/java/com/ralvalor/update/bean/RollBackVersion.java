/*
 * JAXB-mapped wrapper carrying one RequestBean under the XML element "req_bean"; FIELD access
 * makes JAXB bind the field directly instead of the accessors.
 */
package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rollBackVersion", propOrder = {
        "reqBean"
})
public class RollBackVersion {

    // The XML name req_bean is fixed here, so renaming the field keeps the wire format, but
    // propOrder must be renamed with it.
    @XmlElement(name = "req_bean")
    protected RequestBean reqBean;

    /**
     * 获取reqBean属性的值。
     *
     * @return
     *     possible object is
     *     {@link RequestBean }
     *
     */
    public RequestBean getReqBean() {
        // Stays null when the req_bean element is absent from unmarshalled XML.
        return reqBean;
    }

    /**
     * 设置reqBean属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link RequestBean }
     *
     */
    public void setReqBean(RequestBean value) {
        this.reqBean = value;
    }

}

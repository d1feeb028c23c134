/*
 * JAXB-mapped wrapper holding one ResponseBean under the XML element "return"; FIELD access makes
 * JAXB bind the field itself rather than the getter and setter.
 */
package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "res_beanResponse", propOrder = {
        "_return"
})
public class ResBeanResponse {

    // "return" is a Java keyword, so the field is named _return and this annotation restores the
    // element name; propOrder lists the field name.
    @XmlElement(name = "return")
    protected ResponseBean _return;

    /**
     * 获取return属性的值。
     *
     * @return
     *     possible object is
     *     {@link ResponseBean }
     *
     */
    public ResponseBean getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link ResponseBean }
     *
     */
    public void setReturn(ResponseBean value) {
        this._return = value;
    }

}

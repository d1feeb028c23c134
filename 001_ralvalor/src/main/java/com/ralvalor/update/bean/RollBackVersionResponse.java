/*
 * Maps the XML reply of a rollBackVersion call through JAXB field access, exposing its one
 * ResponseBean result through a getter and setter.
 */
package com.ralvalor.update.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rollBackVersionResponse", propOrder = {
        "_return"
})
public class RollBackVersionResponse {

    // The field is named _return because return is a Java keyword, and this annotation binds it to
    // the element named return.
    @XmlElement(name = "return")
    protected ResponseBean _return;

    /**
     * 获取return属性的值。
     *
     */
    public ResponseBean getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     */
    public void setReturn(ResponseBean value) {
        this._return = value;
    }

}

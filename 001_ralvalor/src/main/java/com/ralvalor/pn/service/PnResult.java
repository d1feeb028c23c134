/*
 * Maps the PN push reply for JAXB, read-only here: JAXB fills msg and state through field access.
 */
package com.ralvalor.pn.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * PN推送结果
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pnResult", propOrder = {
    "msg",
    "state"
})
public class PnResult {

    //********** 结果说明
    protected String msg;
    //********** 状态（1：失败，其他成功）
    protected int state;

    public String getMsg() {
        return msg;
    }

    // state is a primitive int, so a reply without a state reads as 0.
    public int getState() {
        return state;
    }
}

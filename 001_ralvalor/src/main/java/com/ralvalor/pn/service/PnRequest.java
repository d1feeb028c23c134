/*
 * Maps a PN push request for JAXB through field access, with the element order fixed as cache,
 * from, message, title and to. There are only setters, so callers write the values and JAXB reads
 * the fields when it marshals.
 */
package com.ralvalor.pn.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * PN推送请求
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pnRequest", propOrder = {
    "cache",
    "from",
    "message",
    "title",
    "to"
})
public class PnRequest {

    //********** 消息缓存时间
    protected Integer cache;
    //********** 发送方第三方登录id
    protected String from;
    //********** 消息内容
    protected String message;
    //********** 主标题内容
    protected String title;
    //********** 接收消息的imeis，逗号分隔
    protected String to;

    // cache is a boxed Integer, so leaving it unset gives null rather than 0.
    public void setCache(Integer value) {
        this.cache = value;
    }

    public void setFrom(String value) {
        this.from = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    // Several recipients go in one string, e.g. "a,b" for two devices.
    public void setTo(String value) {
        this.to = value;
    }
}

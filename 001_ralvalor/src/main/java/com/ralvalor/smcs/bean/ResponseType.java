package com.ralvalor.smcs.bean;

/**
 * 上报集中管控的响应类型，常量名与 PageBean 的 type 取值相同（ResponseType.valueOf(pageBean.getType())）
 */
public enum ResponseType {
    /** json 数据 */
    json("json"),
    /** 页面 */
    html("html"),
    /** 文本 */
    text("text"),
    /** jsonp 数据 */
    jsonp("jsonp");

    private String value;

    ResponseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package com.ralvalor.smcs.bean;

/**
 * 上报集中管控的请求结果（与 PageBean 的 state 一致：1 成功，0 失败）
 */
public enum ResponseStatus {
    /** 成功 */
    SUCCESS("1"),
    /** 失败 */
    FAIL("0");

    private String value;

    ResponseStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

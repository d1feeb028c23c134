/*
 * Lists the log types reported to central control; each constant carries the lowercase string that
 * is sent.
 */
package com.ralvalor.smcs.bean;

/**
 * 上报集中管控的日志类型
 */
public enum LogType {
    /** 终端登录 */
    LOGIN("login"),
    /** 终端查询 */
    QUERY("query");

    private String value;

    LogType(String value) {
        this.value = value;
    }

    /**
     * Returns the text used in ReportMessage.logType, e.g. "login" for LOGIN.
     */
    public String getValue() {
        return value;
    }
}

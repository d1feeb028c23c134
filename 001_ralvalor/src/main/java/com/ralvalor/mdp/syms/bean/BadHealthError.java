/*
 * Self-check failures, each pairing an HTTP status code in the 512–518 range with the Chinese
 * message that the health endpoint returns as the response body.
 */
package com.ralvalor.mdp.syms.bean;

/**
 * 系统自检错误error
 */
public enum BadHealthError {

    MDP_DB_ERROR(512, "开放平台数据库异常"),
    MDP_REDIS_ERROR(513, "开放平台Redis服务连接异常"),
    AS_ERROR(514, "应用统计服务异常"),
    AS_DB_ERROR(515, "应用统计数据库异常"),
    AS_REDIS_ERROR(516, "应用统计Redis服务连接异常"),
    PRS_ERROR(517, "资源发布服务异常"),
    PRS_DB_ERROR(518, "资源发布数据库异常");

    /**
     * Used by the health endpoint as the HTTP response status.
     */
    int statusCode;

    String message;

    BadHealthError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}

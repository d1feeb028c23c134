/*
 * Checked exception for a failed file-service call, carrying a numeric error code next to the
 * message for callers to inspect.
 */
package com.ralvalor.common.tools.fastdfs.exception;

/**
 * 文件服务调用异常（受检异常，调用方须捕获）
 */
public class ErrorMsgException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码（文件服务返回的HTTP状态码，或500）
     */
    private final int code;

    public ErrorMsgException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

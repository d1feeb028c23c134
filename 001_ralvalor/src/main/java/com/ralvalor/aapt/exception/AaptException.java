/*
 * Checked failure raised when aapt cannot be started, its output cannot be read, or it rejects the
 * APK.
 */
package com.ralvalor.aapt.exception;

/**
 * aapt解析APK失败（aapt无法运行，或文件不是有效的APK）
 */
public class AaptException extends Exception {

    private static final long serialVersionUID = 1L;

    public AaptException(String message) {
        super(message);
    }

    public AaptException(String message, Throwable cause) {
        super(message, cause);
    }
}

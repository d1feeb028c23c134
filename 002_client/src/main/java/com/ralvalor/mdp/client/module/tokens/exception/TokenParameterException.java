/*
 * Unchecked exception for bad token parameters that carries an error code beside the message; the
 * code is fixed at construction and may be null.
 */
package com.ralvalor.mdp.client.module.tokens.exception;

/**
 * @Description: 令牌参数异常
 *
 */
public class TokenParameterException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码
     */
    private final String code;

    public TokenParameterException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.ralvalor.mdp.client.module.tokens;

/**
 * 摘要令牌相关的 http 头名称
 */
public class DigestTokenConstant {

    /**
     * 签名
     */
    public static final String HEAD_SIGNATURE = "SIGNATURE";
    /**
     * 时间戳
     */
    public static final String HEAD_TIMESTAMP = "TIMESTAMP";
    /**
     * 随机串
     */
    public static final String HEAD_NONCE_STR = "NONCE_STR";
    /**
     * 应用id
     */
    public static final String HEAD_APP_ID = "APP_ID";

}

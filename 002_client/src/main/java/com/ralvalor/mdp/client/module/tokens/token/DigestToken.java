/*
 * Holds the five inputs of a request digest (uri, appId, appSecret, a nonce and a timestamp) and a
 * shared check that all of them are present before a subclass signs them.
 */
package com.ralvalor.mdp.client.module.tokens.token;

import com.ralvalor.mdp.client.module.tokens.exception.TokenParameterException;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 摘要Token
 *
 */
public class DigestToken  {

    /**
     * 请求接口uri
     */
    private String uri;

    /**
     * 时间
     */
    private Long timestamp;

    /**
     * 随机码
     */
    private String nonce;

    /**
     * 调用方的appId
     */
    private String appId;

    /**
     * 调用方的appSecret
     */
    private String appSecret;

    /**
     * 验证参数
     * @param digestToken
     */
    protected static void validateParameter(DigestToken digestToken) {
        // Blank means null, empty or only whitespace. The checks run in this order, so a token
        // missing both appId and nonce reports the first failure. All three failures share the
        // code "000400" and differ only in the message.
        if (StringUtils.isAnyBlank(digestToken.getAppId(), digestToken.getAppSecret(), digestToken.getUri())) {
            throw new TokenParameterException("缺少appId,appSecret,uri", "000400");
        }

        if (StringUtils.isBlank(digestToken.getNonce())) {
            throw new TokenParameterException("缺少噪声", "000400");
        }

        // Timestamp is a boxed Long, so an unset value is null rather than zero; a zero value
        // passes this check.
        if(digestToken.getTimestamp() == null) {
            throw new TokenParameterException("缺少时间信息", "000400");
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Milliseconds since the epoch when set by DigestTokenFactory.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Fields print in declaration order, and unset fields show as the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "uri='" + uri + '\'' +
                ", timestamp=" + timestamp +
                ", nonce='" + nonce + '\'' +
                ", appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                '}';
    }
}

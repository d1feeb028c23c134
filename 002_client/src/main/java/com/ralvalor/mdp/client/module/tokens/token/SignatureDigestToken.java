/*
 * Computes a request signature: signature validates the inherited fields, sorts their five string
 * forms, joins them and hashes the result with SHA-256 into a lowercase hex string stored on the
 * token. The signature field is set only through that static method.
 */
package com.ralvalor.mdp.client.module.tokens.token;

import com.ralvalor.mdp.client.module.tokens.exception.TokenParameterException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 签名摘要
 *
 */
public class SignatureDigestToken extends DigestToken {

    private static final Logger logger = LoggerFactory.getLogger(SignatureDigestToken.class);

    /** 摘要算法 */
    private static final String DIGEST_ALGORITHM_SHA256 = "SHA-256";

    private static final String DIGEST_ALGORITHM_SHA1 = "SHA-1";

    /** 编码 UTF-8 */
    private static final String CHARSET_NAME = "UTF-8";

    /** 签名 */
    private String signature;

    /**
     * Leaves nonce and timestamp null, so signature() fails until both are set, as
     * DigestTokenFactory does.
     */
    public SignatureDigestToken(String appId, String appSecret, String uri) {
        setAppId(appId);
        setAppSecret(appSecret);
        setUri(uri);
    }

    /**
     * Takes every input, so signature() can run right away with a nonce and timestamp supplied by
     * the caller.
     */
    public SignatureDigestToken(String appId, String appSecret, String uri, String nonce, Long timestamp) {
        setAppId(appId);
        setAppSecret(appSecret);
        setUri(uri);
        setNonce(nonce);
        setTimestamp(timestamp);
    }

    /**
     * 生成签名
     *
     * @param signatureDigestToken
     */
    public static void signature(SignatureDigestToken signatureDigestToken) {
        validateParameter(signatureDigestToken);

        String[] arrays = new String[]{signatureDigestToken.getUri(), signatureDigestToken.getAppId(),
                signatureDigestToken.getAppSecret(), signatureDigestToken.getNonce(), signatureDigestToken.getTimestamp().toString()};

        // Values are sorted by String order, not by field, so swapping values between fields gives
        // the same signature. Example: uri "/api/x", appId "app1", secret "s3", nonce "Ab12Cd34"
        // and timestamp 1000 sort to "/api/x", "1000", "Ab12Cd34", "app1", "s3", because '/' comes
        // before digits, digits before upper case, and upper case before lower case.
        Arrays.sort(arrays);

        StringBuilder builder = new StringBuilder();
        for (String value : arrays) {
            builder.append(value);
        }

        try {
            MessageDigest instance = MessageDigest.getInstance(DIGEST_ALGORITHM_SHA256);
            instance.update(builder.toString().getBytes(CHARSET_NAME));
            byte[] digestBytes = instance.digest();
            // SHA-256 yields 32 bytes, so the signature is 64 hex characters.
            String signatureString = Hex.encodeHexString(digestBytes);
            signatureDigestToken.setSignature(signatureString);
        } catch (NoSuchAlgorithmException e) {
            logger.error("messageDigest error {}", DIGEST_ALGORITHM_SHA256, e);
            throw new TokenParameterException("摘要计算失败", "000501");
        } catch (UnsupportedEncodingException e) {
            logger.error("messageDigest error {}", DIGEST_ALGORITHM_SHA256, e);
            throw new TokenParameterException("编码错误", "000501");
        }
    }

    public String getSignature() {
        return signature;
    }

    private void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "{" +
                "signature='" + signature + '\'' +
                '}' + super.toString();
    }
}

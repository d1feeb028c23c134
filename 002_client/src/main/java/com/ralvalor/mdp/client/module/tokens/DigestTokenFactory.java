/*
 * Builds signed tokens: build checks the requested class, then buildSignature creates the token
 * from appId, secret and uri, fills in a fresh nonce and the current time, and has the token
 * signed. SignatureDigestToken is the only class supported.
 */
package com.ralvalor.mdp.client.module.tokens;

import com.ralvalor.mdp.client.module.tokens.token.DigestToken;
import com.ralvalor.mdp.client.module.tokens.token.SignatureDigestToken;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * token生成工厂（对象构造）
 *
 */
public class DigestTokenFactory {

    private final static int NONCE_SIZE = 8;

    /**
     * 生成token
     *
     * @param appId  appId
     * @param secret appSecret
     * @param uri    请求uri
     */
    public static <T extends DigestToken> T build(String appId, String secret, String uri, Class<T> clazz) {
        // The classes must match exactly, so a subclass of SignatureDigestToken is also rejected
        // with UnsupportedOperationException.
        if (SignatureDigestToken.class.equals(clazz)) {
            @SuppressWarnings("unchecked")
            T signature = (T) buildSignature(appId, secret, uri);
            return signature;
        }
        throw new UnsupportedOperationException("不支持的类型");
    }


    private static SignatureDigestToken buildSignature(String appId, String secret, String uri) {
        SignatureDigestToken signatureDigestToken = new SignatureDigestToken(appId, secret, uri);

        // Must run before signing, because the validation inside signature() rejects a missing
        // nonce or timestamp.
        initialization(signatureDigestToken);

        SignatureDigestToken.signature(signatureDigestToken);
        return signatureDigestToken;
    }



    private static void initialization(DigestToken token) {
        token.setNonce(RandomStringUtils.randomAlphanumeric(NONCE_SIZE));
        token.setTimestamp(System.currentTimeMillis());
    }
}

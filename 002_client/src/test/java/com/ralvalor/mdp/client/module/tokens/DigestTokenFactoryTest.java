/*
 * Checks how DigestTokenFactory.build and SignatureDigestToken.signature derive a signature: the
 * lowercase hex SHA-256 of the URI, app id, secret, nonce and timestamp, sorted as strings and
 * joined with no separator. Missing or blank app id, secret or URI must raise
 * TokenParameterException with code 000400, and asking for the plain DigestToken class raises
 * UnsupportedOperationException.
 */
package com.ralvalor.mdp.client.module.tokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvalor.mdp.client.module.tokens.exception.TokenParameterException;
import com.ralvalor.mdp.client.module.tokens.token.DigestToken;
import com.ralvalor.mdp.client.module.tokens.token.SignatureDigestToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class DigestTokenFactoryTest {

    @Test
    public void buildSignsTheSortedValuesWithSha256() throws Exception {
        SignatureDigestToken token = DigestTokenFactory.build("app-1", "s3cret", "/api/app/list", SignatureDigestToken.class);

        // The nonce is random, so the test reads it and the timestamp back from the token and
        // recomputes the expected signature from them.
        assertEquals(8, token.getNonce().length());
        String[] values = {"/api/app/list", "app-1", "s3cret", token.getNonce(), token.getTimestamp().toString()};
        Arrays.sort(values);
        assertEquals(sha256Hex(String.join("", values)), token.getSignature());
    }

    @Test
    public void missingAppIdSecretOrUriIsRefused() {
        assertRefused(null, "s3cret", "/api/app/list");
        assertRefused("app-1", " ", "/api/app/list");
        assertRefused("app-1", "s3cret", "");
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unsupportedTokenClassIsRefused() {
        DigestTokenFactory.build("app-1", "s3cret", "/api/app/list", DigestToken.class);
    }

    @Test
    public void valuesAreSignedInNaturalStringOrder() {
        // A fixed nonce and timestamp make the digest constant, so the expected hex can be written
        // out.
        SignatureDigestToken token = new SignatureDigestToken("app", "Secret", "/api/x", "n0nce", 1700000000000L);
        SignatureDigestToken.signature(token);
        // "/" < digits < upper case < lower case: "/api/x" + "1700000000000" + "Secret" + "app" + "n0nce"
        assertEquals("2e08e2deccb750284f8b78943d4ecabe0713e1002712639a7001dc5f3903c3af", token.getSignature());
    }

    /**
     * Each refused combination must fail with the parameter code, not with any other exception.
     */
    private static void assertRefused(String appId, String secret, String uri) {
        try {
            DigestTokenFactory.build(appId, secret, uri, SignatureDigestToken.class);
            fail("expected TokenParameterException");
        } catch (TokenParameterException e) {
            assertEquals("000400", e.getCode());
        }
    }

    /**
     * Each digest byte becomes two lowercase hex digits; %02x keeps the leading zero, so 0x0a
     * gives "0a" and the result is 64 characters.
     */
    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

/*
 * Decodes Base64 text to bytes and also accepts data URLs, dropping everything up to and including
 * "base64,".
 */
package com.ralvalor.common.tools.common;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64工具类
 */
public class Base64Encrypt {

    /**
     * Base64字符串解码为字节数组，支持带“data:image/png;base64,”前缀的字符串
     *
     * @param base64Str Base64字符串
     * @return 字节数组
     */
    public static byte[] base64ToBytes(String base64Str) {
        String data = base64Str;
        int index = data.indexOf("base64,");
        // The prefix is stripped only for data URLs, so data:image/png;base64,AAAA becomes AAAA
        // while other text is decoded whole. A null string throws NullPointerException at indexOf.
        if (data.startsWith("data:") && index > 0) {
            data = data.substring(index + "base64,".length());
        }
        return Base64.decodeBase64(data);
    }
}

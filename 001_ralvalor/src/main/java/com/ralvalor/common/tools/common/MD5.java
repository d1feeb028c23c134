package com.ralvalor.common.tools.common;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具类
 */
public class MD5 {

    /**
     * 计算文件流的MD5值，计算后关闭流
     *
     * @param in 文件输入流
     * @return 32位小写十六进制MD5值
     * @throws IOException 读取失败
     */
    public static String getFileMD5(InputStream in) throws IOException {
        try {
            return DigestUtils.md5Hex(in);
        } finally {
            in.close();
        }
    }
}

/*
 * Single helper that substitutes a default only for a null string, so an empty string comes back
 * unchanged.
 */
package com.ralvalor.common.tools.fastdfs.util;

public class StringUtil {

    /**
     * 字符串为null时返回默认值
     */
    public static String null2default(String str, String def) {
        return null == str ? def : str;
    }
}

package com.ralvalor.common.tools.common;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 判断字符串是否为空（null、空串或只包含空白字符）
     *
     * @param str 字符串
     * @return 为空返回true
     */
    public static boolean isEmp(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 生成32位不带“-”的UUID
     *
     * @return uuid
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 判断字符串能否转换为int
     *
     * @param str 字符串
     * @return 可以转换返回true
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 按分隔符把字符串拆分为数组，忽略空项
     *
     * @param str       字符串
     * @param separator 分隔符
     * @return 拆分后的数组，字符串为空时返回null
     */
    public static String[] string2Array(String str, String separator) {
        if (isEmp(str)) {
            return null;
        }
        return StringUtils.splitByWholeSeparator(str, separator);
    }
}

package com.ralvalor.common.tools.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按格式把字符串转换为日期
     *
     * @param dateStr 日期字符串
     * @param pattern 日期格式，如 yyyy-MM-dd HHmmss
     * @return 日期
     * @throws IllegalArgumentException 字符串与格式不符时
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式错误：" + dateStr + "，应为：" + pattern, e);
        }
    }

    /**
     * 按格式获取当前日期字符串
     *
     * @param pattern 日期格式，如 yyyyMMdd
     * @return 当前日期字符串
     */
    public static String getDate(String pattern) {
        return getDate(pattern, new Date());
    }

    /**
     * 按格式把日期转换为字符串
     *
     * @param pattern 日期格式，如 yyyy-MM-dd
     * @param date    日期
     * @return 日期字符串，日期为null时返回null
     */
    public static String getDate(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}

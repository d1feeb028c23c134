/*
 * Reads and writes cookies whose values are URL-encoded UTF-8 text. addCookie turns any value
 * other than a String into JSON with fastjson, encodes it and sets the cookie HttpOnly at path /;
 * the typed getCookie decodes the value and parses it back. removeCookie expires the cookie both
 * at / and at the application's context path, because a browser keeps a separate cookie for each
 * path, and an expired cookie replaces only the one with the same name and path.
 */
package com.ralvalor.common.tools;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cookie 工具类，值以URL编码保存，非字符串的值保存为JSON
 */
public class CookieUtils {

    private static final Logger log = LoggerFactory.getLogger(CookieUtils.class);

    private static final String CHARSET = "UTF-8";

    private static final String COOKIE_PATH = "/";

    /**
     * 获取cookie的值（已URL解码）
     *
     * @param request HttpServletRequest
     * @param name    cookie名称
     * @return cookie的值，不存在时返回null
     */
    public static String getCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            // The first cookie with a matching name wins, even though a browser may send several
            // cookies with that name from different paths.
            if (name.equals(cookie.getName())) {
                String value = cookie.getValue();
                if (value == null) {
                    return null;
                }
                // Decoding reverses addCookie: %7B%22a%22%3A1%7D becomes {"a":1}, and + becomes a
                // space. A malformed percent sequence makes URLDecoder throw
                // IllegalArgumentException; the raw value is then returned instead of failing the
                // request.
                try {
                    return URLDecoder.decode(value, CHARSET);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    log.warn("cookie[{}]解码失败，使用原值", name);
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * 获取cookie的值并转换为指定类型，String直接返回，其他类型按JSON转换
     *
     * @param request HttpServletRequest
     * @param name    cookie名称
     * @param clazz   值的类型
     * @return cookie的值，不存在或转换失败时返回null
     */
    public static <T> T getCookie(HttpServletRequest request, String name, Class<T> clazz) {
        String value = getCookie(request, name);
        // A missing cookie and an empty cookie both give null.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Strings skip JSON parsing, so a plain value such as abc is not rejected as invalid JSON.
        if (clazz == String.class) {
            return clazz.cast(value);
        }
        try {
            // fastjson reports a bad value with a RuntimeException; it is logged and turned into
            // null, so a damaged or stale cookie reads as absent.
            return JSON.parseObject(value, clazz);
        } catch (RuntimeException e) {
            log.warn("cookie[{}]转换为{}失败：{}", name, clazz.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * 添加cookie，字符串直接保存，其他对象转为JSON保存，值均经过URL编码
     *
     * @param response HttpServletResponse
     * @param name     cookie名称
     * @param value    cookie的值
     * @param maxAge   有效期（秒）
     */
    public static void addCookie(HttpServletResponse response, String name, Object value, int maxAge) {
        String str = value instanceof String ? (String) value : JSON.toJSONString(value);
        try {
            // Encoding keeps quotes, commas, spaces and semicolons out of the cookie header; for
            // example {"a":1} is stored as %7B%22a%22%3A1%7D.
            str = URLEncoder.encode(str, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        Cookie cookie = new Cookie(name, str);
        cookie.setPath(COOKIE_PATH);
        // maxAge is in seconds: 0 deletes the cookie at once, and a negative value makes it last
        // only until the browser closes.
        cookie.setMaxAge(maxAge);
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }

    /**
     * 删除cookie（根路径及当前应用路径下的同名cookie）
     *
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @param name     cookie名称
     */
    public static void removeCookie(HttpServletRequest request, HttpServletResponse response, String name) {
        expireCookie(response, name, COOKIE_PATH);
        String contextPath = request.getContextPath();
        // Skipped when the application is deployed at the root, where the context path is empty
        // and the first call has already covered the cookie.
        if (StringUtils.isNotEmpty(contextPath) && !COOKIE_PATH.equals(contextPath)) {
            expireCookie(response, name, contextPath);
        }
    }

    private static void expireCookie(HttpServletResponse response, String name, String path) {
        // The browser drops the stored cookie whose name and path match when it receives one with
        // max age 0; the empty value is ignored.
        Cookie cookie = new Cookie(name, "");
        cookie.setPath(path);
        cookie.setMaxAge(0);
        response.addCookie(cookie);
    }
}

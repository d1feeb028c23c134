/*
 * Finds a request's client IP, preferring proxy headers and falling back to the socket peer
 * address.
 */
package com.ralvalor.common.tools.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * HttpServletRequest 工具类
 */
public class HttpServletRequestUtil {

    /**
     * 获取客户端IP，经过代理时取 X-Forwarded-For 中的第一个有效地址
     *
     * @param request HttpServletRequest
     * @return 客户端IP
     */
    public static String getIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwarded)) {
            for (String ip : forwarded.split(",")) {
                ip = ip.trim();
                if (ip.length() > 0 && !"unknown".equalsIgnoreCase(ip)) {
                    return ip;
                }
            }
        }
        // Consulted only when X-Forwarded-For is absent or holds no usable entry.
        String realIp = request.getHeader("X-Real-IP");
        if (StringUtils.isNotBlank(realIp) && !"unknown".equalsIgnoreCase(realIp)) {
            return realIp.trim();
        }
        // The direct peer, which is the proxy itself when a proxy added neither header.
        return request.getRemoteAddr();
    }
}

/*
 * Builds base locations from the running web application. One helper joins a relative path onto
 * the servlet context's real root directory. Another derives scheme, host, port and context path
 * from the current request's URL.
 */
package com.ralvalor.common.tools.web;

import com.ralvalor.common.tools.common.StringUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * web工具
 */
public class WebContextUtil {

    /**
     * 后台Web服务中的路径转为绝对路径
     * @param oppositePath web服务中的相对路径
     * @return 对应的绝对路径
     */
    public static String getWebAppAbsolutePath(String oppositePath) {
        if(StringUtil.isEmp(oppositePath)) {

        }
        // Joins by plain concatenation with no separator added, so a root of "/srv/app/" and a
        // path of "apk" give "/srv/app/apk".
        return getWebAppContextAbsolutePath() + oppositePath;
    }

    public static String getWebAppContextAbsolutePath() {
        // Requires a context started through ContextLoader. getRealPath returns null when the
        // container cannot map "/" to a directory.
        return ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/");
    }

    public static String getBaseWebPath() {
        HttpServletRequest httpServletRequest = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
        String fullRequestUrl = httpServletRequest.getRequestURL().toString();
        String contextPath = httpServletRequest.getContextPath();
        // 请求地址去掉请求URI后再拼上上下文路径
        String requestUri = httpServletRequest.getRequestURI();
        String result = fullRequestUrl.substring(0, fullRequestUrl.length() - requestUri.length() + contextPath.length());
        return result;
    }

}

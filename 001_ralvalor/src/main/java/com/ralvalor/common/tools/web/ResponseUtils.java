/*
 * Writes a JSON string into a servlet response as UTF-8.
 */
package com.ralvalor.common.tools.web;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 响应输出工具类
 */
public class ResponseUtils {

    private static final Logger log = LoggerFactory.getLogger(ResponseUtils.class);

    /**
     * 以 application/json;charset=UTF-8 输出JSON字符串
     *
     * @param response HttpServletResponse
     * @param json     JSON字符串
     */
    public static void writeUtf8JSON(HttpServletResponse response, String json) {
        // Set before getWriter, because the writer's charset is fixed when it is created.
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        try {
            PrintWriter writer = response.getWriter();
            // A null json still flushes, committing the headers with an empty body.
            if (json != null) {
                writer.write(json);
            }
            writer.flush();
        } catch (IOException e) {
            // The failure is only logged and not rethrown, so callers cannot tell that the write
            // failed.
            log.error("输出JSON失败", e);
        }
    }
}

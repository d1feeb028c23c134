/*
 * Turns any exception from a Spring MVC handler into a JSON body written straight to the response,
 * shaped like an empty page result with state "0". Controller exceptions and request-binding
 * errors pass their message through; others are logged and show their own message, or a generic
 * text when it is blank. The empty ModelAndView marks the exception handled without rendering a
 * view.
 */
package com.ralvalor.common.execption;

import com.ralvalor.common.tools.web.ResponseUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;

public class ExceptionResolver extends AbstractHandlerExceptionResolver {

	@Override
	protected ModelAndView doResolveException(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex) {
		String errorMsg = null;
		if (ex instanceof ControlException) {
			errorMsg = ex.getMessage();
		} else if (ex instanceof HttpRequestMethodNotSupportedException) {
			errorMsg = "不支持的请求方法：" + ex.getMessage();
		} else if (ex instanceof MissingServletRequestParameterException) {
			errorMsg = "缺少必要的传参：" + ex.getMessage();
		} else {
			errorMsg = "服务器内部错误";
			if (StringUtils.isNotBlank(ex.getMessage())) {
				errorMsg = ex.getMessage();
			}
			logger.error("服务器内部错误", ex);
		}

		// A failure while writing is only logged, so the exception still counts as handled.
		try {
			ResponseUtils.writeUtf8JSON(response, formatError(errorMsg));
		} catch (Exception e) {
			logger.warn("Handling of [" + ex.getClass().getName()
					+ "] resulted in Exception", e);
		}

		return new ModelAndView();
	}

	private static String formatError(String msg) {

		// The message is escaped once and put in both data and errorMsg, so quotes or newlines
		// cannot break the JSON strings.
		String escaped = StringEscapeUtils.escapeJson(msg);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append("{\"type\":\"json\",\"qUrl\":null,\"qId\":null,\"pUrl\":null,\"state\":\"0\",\"page\":1,\"rows\":10,\"total\":0,\"pageCount\":0,\"data\":\"");
		stringBuilder.append(escaped)
				.append("\",\"errorMsg\":\"")
				.append(escaped)
				.append("\",\"firstResult\":0,\"lastPage\":true,\"firstPage\":true,\"empty\":true}");

		return stringBuilder.toString();
	}

}

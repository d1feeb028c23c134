/*
 * Servlet filter that rejects requests whose parameter values match SQL-like or script-like
 * patterns. doFilter asks injectInput for the first offending value. A non-blank result makes
 * pushErrorMessage answer with a 400 for XMLHttpRequest calls or a redirect to the unsafe-page
 * view otherwise, and the chain is not called. Both patterns are compiled once,
 * case-insensitively, and shared as static fields.
 */
package com.ralvalor.common.filter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sql以及js合法性检查
 * 
 */
public class SafeLegalFilter extends HttpServlet implements Filter {
	private static final long serialVersionUID = 5286703103846683570L;
	private static final Logger log = LoggerFactory.getLogger(SafeLegalFilter.class);
	/**
	 * Matched with find, so any substring counts: a quote, a double dash, a block comment, or a
	 * listed keyword as a whole word. For example, "Select 1" matches, while "selected" does not
	 * because of the word boundaries.
	 */
	private static String sqlReg = "(?:')|(?:--)|(/\\*(?:.|[\\n\\r])*?\\*/)|(\\b(select|update|and|or|delete|insert|trancate|char|into|substr|ascii|declare|exec|count|alter|drop|execute|having)\\b)";
	/**
	 * The trailing alternatives are not word-bounded, so words merely containing them match too.
	 * For example, "renew" matches via new, and any value containing < or > is rejected.
	 */
	private static String jsReg = "script|(<script>(.*?)</script>|src[\r\n]*=[\r\n]*(.*?)|</script>|<script(.*?)>|eval\\((.*?)\\)|e\u00adxpression\\((.*?)\\)|javascript:|vbscript:|onload(.*?)=|<iframe(.*?)>|</iframe>|<iframe>(.*?)</iframe>|WEB-INF|web(.*?).xml|\\.\\.|Content-Type|alert(.*?)|<|>)|location|onmouseover|Function|function|new";

	private static Pattern sqlPattern = Pattern.compile(sqlReg, Pattern.CASE_INSENSITIVE);
	private static Pattern jsPattern = Pattern.compile(jsReg, Pattern.CASE_INSENSITIVE);

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain filterchain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		String result = injectInput(req);
		if (StringUtils.isNotBlank(result)) {
			pushErrorMessage(request, response);
			return;
		}
		filterchain.doFilter(request, response);
	}

	private void pushErrorMessage(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The AJAX header decides the response form: a plain body plus 400 for scripted callers, a
		// redirect for page navigation.
		if (request.getHeader("X-Requested-With") != null && request.getHeader("X-Requested-With").equals("XMLHttpRequest")) {
			response.getWriter().print("illegal parameter");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
		} else {
			response.sendRedirect(new StringBuilder().append(request.getContextPath()).append("/index/index.do?pUrl=").append("error/unSafePage").toString());
		}
	}

	/**
	 * 逐一检查请求参数的值，遇到不合法的值立即停止检查并返回该值
	 * 
	 * @param request
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private String injectInput(ServletRequest request) {
		// Checked on the raw query string before any parameter, so the word anywhere in it, as a
		// name or a value, rejects the request.
		if (((HttpServletRequest) request).getQueryString() != null && ((HttpServletRequest) request).getQueryString().contains("password")) {
			return "not allow password in url";
		}
		Enumeration<String> e = request.getParameterNames();
		while (e.hasMoreElements()) {
			String attributeName = e.nextElement();
			if ("password".equals(attributeName)) {
				continue; // 密码类型的参数不做安全性校验
			}
			String[] attributeValues = request.getParameterValues(attributeName);
			for (String attributeValue : attributeValues) {
				// Blank values skip both checks; the script check runs first, and the first
				// failing value ends the whole scan.
				if (!StringUtils.isBlank(attributeValue)) {
					if (!jsValidate(attributeValue)) {
						return attributeValue;
					}

					if (!sqlValidate(attributeValue)) {
						return attributeValue;
					}
				}
			}
		}
		return "";
	}

	/**
	 * 判断参数是否含sql注入
	 * 
	 * @param str
	 * @return
	 */
	private static boolean sqlValidate(String str) {
		if (sqlPattern.matcher(str).find()) {
			log.warn("未通过sql注入校验：" + str);
			return false;
		}
		return true;
	}

	/**
	 * 判断参数是否含js注入
	 * 
	 * @param str
	 * @return
	 */
	private static boolean jsValidate(String str) {
		if (jsPattern.matcher(str).find()) {
			log.warn("未通过js注入校验：" + str);
			return false;
		}
		return true;
	}
}

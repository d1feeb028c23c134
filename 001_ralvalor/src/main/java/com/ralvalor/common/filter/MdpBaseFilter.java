/*
 * Servlet filter that handles logout, sends users arriving from other systems to the SSO check,
 * and otherwise restores the distributed assertion before continuing the chain. init must run
 * first: it reads the logoutUrl init parameter and fetches a RedisTemplate bean, also storing it
 * in HttpSessionUtil's static field. The distributed flag from MdpPropertiesUtil gates both the
 * cookie-to-session assertion copy and the Redis and cookie cleanup on logout.
 */
package com.ralvalor.common.filter;

import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.bean.AssertionBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

public class MdpBaseFilter implements Filter {
	private String ssoLogoutUrl;
	private RedisTemplate redisTemplate;
	private static final Logger log = LoggerFactory.getLogger(MdpBaseFilter.class);

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		this.ssoLogoutUrl = fConfig.getInitParameter("logoutUrl");
		this.redisTemplate = MdpBeanUtil.getBean(RedisTemplate.class);
		HttpSessionUtil.redisTemplate = this.redisTemplate;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		log.debug("@公共资源拦截>>>");
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		String contextPath = request.getContextPath();
		try {
			String url = request.getRequestURI();
			String referer = request.getHeader("referer");
			String host = request.getHeader("host");
			// Matched with contains, so the logout path counts under any prefix; the chain is not
			// called afterwards.
			if (url.contains("/index/loginOut.do")) {
				this.logout(request, response);
				response.sendRedirect(ssoLogoutUrl);
				return;
			} else if (url.equals(contextPath + "/") && (referer != null && !referer.contains(host))) {
				// 其他系统跳转，重定向到单点登录页面检查用户是否已经登录
				log.info("从其他系统跳转页面处理");
				response.sendRedirect(request.getContextPath() + "/sso/index/checkLogin.do");
				return;
			}
		} catch (Exception e) {
			log.error("@公共资源拦截", e);
			// Any failure above, including contains getting a null host when a referer is present,
			// redirects to the index page instead of continuing.
			response.sendRedirect(contextPath + "/index/index.do");
			return;
		}
		log.debug("@公共资源拦截<<<");
		setAssertion(request);
		chain.doFilter(servletRequest, servletResponse);
	}

	private void setAssertion(HttpServletRequest request) {
		if (!MdpPropertiesUtil.isDistributed()) {
			return;
		}
		//判断当前session中是否存在当前用户的认证信息
		Assertion cookieAssertion = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_ASSERTION, AssertionBean.class);
		HttpSession session = request.getSession();
		Assertion sessionAssertion = (Assertion) session.getAttribute(MdpConst.DISTRIBUTED_ASSERTION);
		// An assertion already in the session wins; the cookie only fills an empty slot, and
		// getSession above creates the session if needed.
		if (sessionAssertion == null && cookieAssertion != null) {
			session.setAttribute(MdpConst.DISTRIBUTED_ASSERTION, cookieAssertion);
		}
	}

	/**
	 * 应用退出时处理session，基于redisTemplate实现
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void logout(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 清除当前session
		HttpSession session = request.getSession();
		// Invalidated before the distributed check, so the local session ends even when the Redis
		// and cookie cleanup is skipped.
		session.invalidate();
		log.info("用户退出清除完session");
		if (!MdpPropertiesUtil.isDistributed()) {
			return;
		}
		String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
		log.debug("退出时从cookie中获取ticket");
		if (StringUtils.isBlank(ticket)) {
			return;
		}
		// The Redis user entry is keyed by the REDIS_USER prefix plus the cookie ticket; with a
		// blank ticket the early return leaves both cookies in place.
		String userKey = MdpConst.REDIS_USER + ticket;
		redisTemplate.delete(userKey);
		log.debug("清除完redis");
		
		CookieUtils.removeCookie(request, response, MdpConst.DISTRIBUTED_TICKET);
		//清除当前用户的认证信息
		CookieUtils.removeCookie(request, response, MdpConst.DISTRIBUTED_ASSERTION);

	}
}

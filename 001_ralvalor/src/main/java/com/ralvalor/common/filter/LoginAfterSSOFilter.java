/*
 * Runs after SSO authentication and turns the container's remote user into a SessionUser, then
 * checks that the user may open the requested URI. In distributed mode the user is cached in Redis
 * under a ticket kept in a cookie. Otherwise it is cached in the HTTP session. Only after the
 * power check passes is the user put into SecurityContextHolder for the rest of the chain, and the
 * finally block clears it. init must run first, because it is the only place the four services are
 * set.
 */
package com.ralvalor.common.filter;

import com.alibaba.fastjson.JSON;
import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.bean.SysPower;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.pams.service.PersonManagerService;
import com.ralvalor.uas.service.UasInterfaceService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAfterSSOFilter implements Filter {
	private static final Logger log = LoggerFactory.getLogger(LoginAfterSSOFilter.class);
	/**
	 * Looked up from MdpBeanUtil in init rather than injected, so these stay null until the
	 * container has called init.
	 */
	private PersonManagerService personManagerService;
	private MessageManagerService messageManagerService;
	private PamsInterfaceService pamsInterfaceService;
	private UasInterfaceService uasInterfaceService;

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		this.personManagerService = MdpBeanUtil.getBean(PersonManagerService.class);
		this.messageManagerService = MdpBeanUtil.getBean(MessageManagerService.class);
		this.pamsInterfaceService = MdpBeanUtil.getBean(PamsInterfaceService.class);
		this.uasInterfaceService = MdpBeanUtil.getBean(UasInterfaceService.class);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		log.debug("@单点登录后，用户信息设置>>>");
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		String requestUri;
		SessionUser user = null; //线程变量，本次请求有效
		try {
			String remoteUser = request.getRemoteUser();
			// In distributed mode an SSO user is valid only together with the assertion cookie.
			if (MdpPropertiesUtil.isDistributed()) {
				//如果单点登录用户不为空，并且从cookie中未找到认证信息
				String casTicket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_ASSERTION);
				if (!StringUtil.isEmp(remoteUser) && StringUtil.isEmp(casTicket)) {
					// Dropping the JSESSIONID cookie and invalidating the session means the
					// redirect to the SSO login starts without the old session.
					CookieUtils.removeCookie(request, response, "JSESSIONID");
					HttpSession session = request.getSession();
					if (session!=null) {
						session.invalidate();
					}
					response.sendRedirect(request.getContextPath() + "/sso/index/login.do");
					return;
				}
			}
			// Requests with no authenticated user are sent to the index page, and the chain is not
			// called.
			if (StringUtil.isEmp(remoteUser)) {
				response.sendRedirect(request.getContextPath() + "/index/index.do");
				return;
			}
			// 分布式部署时从redis中获取用户，否则从session中获取
			if (MdpPropertiesUtil.isDistributed()) {
				user = redisSessionUser(request,response,remoteUser);
				// Stored on the request under the same key the session mode uses, since this mode
				// keeps the user in Redis rather than in the session.
				request.setAttribute("sys_session_user",user);
			}else {
				user = memorySessionUser(request,remoteUser);
			}
			// Path parameters are removed before the exact comparisons below, so
			// "/ctx/sso/msg/getMsgCountNoRead.do;jsessionid=X" still matches the whitelist.
			requestUri = stripPathParams(request.getRequestURI());
			String ctx = request.getContextPath();
			// These three URIs skip the power check, but the user is still loaded and set in the
			// context.
			if (requestUri.equals(ctx + "/sso/index/checkLogin.do") 
					|| requestUri.equals(ctx + "/sso/faq/getFaqReplyOrFaqToMeCountNoRead.do")
					|| requestUri.equals(ctx + "/sso/msg/getMsgCountNoRead.do")) {
				// 首页调用
				log.info("白名单...");
			} else {
				log.info("权限检查...");
				boolean checkUrl = checkUrl(requestUri, user.getPowerList());
				if (!checkUrl) {
					log.info("无权限...");
					String rstType = request.getParameter("type");
					// Callers that pass type=json get a JSON PageBean with the no-power message
					// instead of a redirect. The resource detail page is sent to its own error
					// page.
					if ("json".equals(rstType)) {
						PageBean pageBean = new PageBean();
						pageBean.setType("json");
						pageBean.setData(messageManagerService.getProMessage("common.error.noPower"));
						ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(pageBean));
					} else {
						if (requestUri.indexOf("/sso/resource/getDetailHtml.do") >= 0) {
							//资源应用详细中的权限申请页面请求返回
							response.sendRedirect(request.getContextPath() + "/index/index.do?pUrl=error/noPowerRes");
						} else {
							response.sendRedirect(request.getContextPath() + "/index/index.do?pUrl=error/noPower");
						}
					}
					// 不需要释放
					return;
				}
			}
		} catch (Exception e) {
			// Any failure above, such as a non-numeric TTL property or a failed user lookup, ends
			// in a redirect to the index page without running the chain.
			log.error("@登录拦截失败", e);
			response.sendRedirect(request.getContextPath() + "/index/index.do");
			return;
		}
		log.debug("@单点登录后，用户信息设置<<<");
		try {
			// Set just before the chain and cleared in finally, so the thread does not keep this
			// user after the request ends.
			SecurityContextHolder.setContext(user);
			chain.doFilter(servletRequest, servletResponse);
		}finally {
			SecurityContextHolder.clearContext();
		}
	}
	
	
	/**
	 * 用户登录同时已创建session的情况下获取用户信息
	 * @param remoteUser 用户名
	 * @return
	 */
	private SessionUser memorySessionUser(HttpServletRequest request,String remoteUser) {
		HttpSession session = request.getSession();
		SessionUser sessionUser = null;
		// 未登录 || 已登录，但sessionUser为null，这时需要获取到SessionUser对象
		if (session.getAttribute("sys_session_user") == null) {
			log.debug("未登录，从session中未获取到信息");
			sessionUser = this.getPerson(remoteUser);
			// Cached in the session, so later requests in the same session skip the person and
			// power lookups. Power changes take effect only in a new session.
			session.setAttribute("sys_session_user", sessionUser);
		} else {
			// 已登录
			log.debug("已登录");
			sessionUser = HttpSessionUtil.getSessionUser(request);
		}
		return sessionUser;
	}
	
	/**
	 * 获取分布式session中的用户对象数据
	 * @param request
	 * @param response
	 * @param remoteUser
	 * @return
	 */
	private SessionUser redisSessionUser(HttpServletRequest request,HttpServletResponse response, String remoteUser) {
		SessionUser sessionUser = null;
		String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
		// The same value in seconds is used both as the Redis expiry and as the cookie lifetime. A
		// value that is not a number throws here.
		int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
		
		if (StringUtils.isBlank(ticket)) {
			// 当前ticket在cookie中已经丢失，需要生成新的ticket,重新设置sessionUser
			ticket = UUID.randomUUID().toString();
			String userKey = MdpConst.REDIS_USER + ticket;
			sessionUser = this.getPerson(remoteUser);
			if (sessionUser != null) {
				// Redis is written only for a non-null user, but the new ticket cookie is written
				// either way.
				HttpSessionUtil.redisTemplate.opsForValue().set(userKey,JSON.toJSONString(sessionUser), ttl, TimeUnit.SECONDS);
			}
			// 将ticket写入cookie中
			CookieUtils.addCookie(response, MdpConst.DISTRIBUTED_TICKET, ticket, ttl);
			log.debug("cookie中未获取到ticket，获取用户并写入redis。");
			return sessionUser;
		}

		//ticket未失效
		final String userKey = MdpConst.REDIS_USER + ticket;
		log.debug("从cookie中获取到ticket");
		// The value is stored as a JSON string by the set calls in this method, hence the cast.
		String userJson = (String) HttpSessionUtil.redisTemplate.opsForValue().get(userKey);
		
		if (StringUtils.isBlank(userJson)) {
			log.debug("从redis中未获取到sessionUser");
			sessionUser = this.getPerson(remoteUser);
			if (sessionUser != null) {
				//若ticket尚未失效，只是redis中用户对象未查到，则根据ticket重新设置用户对象
				HttpSessionUtil.redisTemplate.opsForValue().set(userKey,JSON.toJSONString(sessionUser), ttl, TimeUnit.SECONDS);
			}
		} else {
			sessionUser = JSON.parseObject(userJson,SessionUser.class);
			// 每次提取到sessionUser后，勾子ttl续期。
			HttpSessionUtil.redisTemplate.expire(userKey, ttl, TimeUnit.SECONDS);
			log.debug("从redis中获取到sessionUser,重新TTL续期。");
		}
		return sessionUser;
	}

	/**
	 * Builds a new SessionUser from the person record, the user's menu and action powers, and the
	 * privileged app ids. It never returns null, but a null person from the lookup makes the first
	 * getter throw, which doFilter's catch turns into a redirect.
	 */
	@SuppressWarnings("rawtypes")
	public SessionUser getPerson(String remoteUser) {
		// 根据用户登录名获取用户信息
		QueryPersonBean person = personManagerService.getPersonObjectByUserName(remoteUser);
		SessionUser user = new SessionUser();

		// 用户信息
		user.setUserId(person.getId());
		user.setUserName(person.getName());
		user.setUserLoginName(remoteUser);

		// 设置部门ID 部门名称
		user.setDepId(person.getDepId());
		user.setDepName(person.getDepName());

		// 用户角色
		user.setRoleMap(person.getRoleMap());

		// 人员类型
		user.setPersonType(person.getPersonType());
		// 用户的系统中所有菜单及动作信息
		List<SysPower> powerList = pamsInterfaceService.queryMenuLimits(user.getUserId());
		user.setPowerList(powerList);
		
		// 查询应用列表
		Map<String, String> appMap = new HashMap<String, String>();
		// 根据用户获取有权限的appId列表（应用ID-权限状态，已授权为"1"，与UasLimitApp的状态一致）
		List<String> tmpList = uasInterfaceService.getUserPrivilegedAppIds(person.getId());
		// A null app list leaves the map empty. Each privileged app id maps to "1".
		if (tmpList != null) {
			for (String str : tmpList) {
				appMap.put(str,"1");
			}
		}
		user.setAppMap(appMap);
		return user;
	}
	
	// 验证URL的权限
	private boolean checkUrl(String url, List<SysPower> powerList) {
		// Access is granted at the first power whose link_do occurs in the URI past its first
		// character. For example, "sso/user/list.do" is found at index 5 in
		// "/ctx/sso/user/list.do". An empty or null power list always returns false.
		boolean rtn = false;
		if (powerList != null && powerList.size() > 0) {
			for (SysPower power : powerList) {
				if (power.getLink_do() != null && url.indexOf(power.getLink_do()) > 0) {
					rtn = true;
					break;
				}
			}
		}
		return rtn;
	}

	// 去除URI中的路径参数（分号之后的部分）
	private String stripPathParams(String uri) {
		// Everything from the first semicolon on is dropped, and a URI without one is returned
		// unchanged.
		int idx = uri.indexOf(';');
		return idx >= 0 ? uri.substring(0, idx) : uri;
	}
}

/*
 * Serves the site's entry pages and small JSON endpoints from one session-scoped Spring
 * controller, which gets one instance per HTTP session. The page handlers set a login flag of "0"
 * or "1" in the model from the session user, read values through the system config service, and
 * then hand the page bean, response and model to the inherited getResult. Handlers that report
 * data fill the page bean with a map and set its state to "1". Every handler catches its own
 * exceptions and logs them, so a failed step still ends in the normal return path. Logout drops
 * the session, and the PRS handlers copy request parameters into attributes or forward a POST to
 * the configured PRS server.
 */
package com.ralvalor.mdp.index.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MdpSystemConfigCode;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.common.tools.web.ResponseUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller()
@Scope("session")
public class IndexControl extends MdpBaseControler {

	private static final Logger log = LoggerFactory.getLogger(IndexControl.class);

	@Autowired
	private MdpSystemConfigService mdpSystemConfigService;
	
	/**
	 * 进入站点首页
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/index/index.do")
	public String index(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			ModelMap modelMap) {
		log.debug("@首页>>>");
		// A failed session read or config lookup is only logged, so the base-class model setup and
		// getResult below still run without the version attribute.
		try {
			SessionUser sessionUser = HttpSessionUtil.getSessionUser(request);
			if (sessionUser == null) {
				modelMap.addAttribute("userIsLogin", "0");
			} else {
				modelMap.addAttribute("userIsLogin", "1");
			}
			String version = mdpSystemConfigService.getValueByCode("SYS_VERSIOIN");
			modelMap.addAttribute("version", version);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		log.debug("@首页<<<");
		super.setModelUser(request, modelMap);
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 登录
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/sso/index/login.do")
	public String login(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			ModelMap modelMap) {
		log.debug("@登录>>>");
		try {
			SessionUser sessionUser = HttpSessionUtil.getSessionUser(request);
			if (sessionUser == null) {
				modelMap.addAttribute("userIsLogin", "0");
			} else {
				modelMap.addAttribute("userIsLogin", "1");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("@登录<<<");
		super.setModelUser(request, modelMap);
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 校验登录
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/sso/index/checkLogin.do")
	public String checkLogin(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			ModelMap modelMap) {
		log.debug("@单点登录验证>>>");
		try {
			// With no user in the session, the getter calls below throw, the catch logs it, and
			// the page bean goes out with neither state "1" nor data.
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			Map<String, String> data = new HashMap<>();
			data.put("userName", user.getUserName());
			data.put("userId", user.getUserId());
			pageBean.setState("1");
			pageBean.setData(data);
		} catch (Exception e) {
			log.error("登录验证失败", e);
		}
		log.debug("@单点登录验证<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 获取版权信息
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/index/getCopyrightInfo.do")
	public String getCopyrightInfo(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			ModelMap modelMap) {
		try {
			Map<String, String> tmpMap = new HashMap<>();
			String copyRight = mdpSystemConfigService.getValueByCode("SYS_COPYRIGHT");
			tmpMap.put("copyright", copyRight);
			
			// The version is read with the same config code as the index page, so both report one
			// value.
			String version = mdpSystemConfigService.getValueByCode("SYS_VERSIOIN");
			tmpMap.put("version", version);
			
			pageBean.setData(tmpMap);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 登出
	 * 
	 * @param request
	 * @param response
	 * @param modelMap
	 */
	@RequestMapping(value = "/index/loginOut.do")
	public void loginOut(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap) {
		try {
			// getSession() creates a session when none exists, so invalidate always has one to act
			// on. Nothing is written to the response afterwards.
			request.getSession().invalidate();
		} catch (Exception e) {
			log.error("登出时出现异常。", e);
		}
	}
	
	/*******  
	 * PRS链接
	 * ******/
	
	/**
	 * PRS链接跳转<br>
	 * 将页面的参数设置到request中，返回逻辑视图路径
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/prs/index.do")
	public String prsIndex(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap modelMap){
		log.debug("@PRS页面跳转>>>");
		try{
			Enumeration<String> keys = request.getParameterNames();
			// Each parameter except pUrl becomes a request attribute of the same name for the
			// view. getParameter returns only the first value of a repeated parameter.
			while(keys.hasMoreElements()){
				String k = keys.nextElement();
				if("pUrl".equals(k)){
					continue;
				}
				request.setAttribute(k, request.getParameter(k));
			}
		} catch (Exception e){
			log.error(e.getMessage(), e);
		}
		
		log.debug("@PRS页面跳转<<<");
		super.setModelUser(request, modelMap);
		return getResult(pageBean, response, modelMap);
	}
	
	/**
	 * 模拟post请求
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @param url
	 * @param content
	 */
	@RequestMapping(value = "/prs/postHttp.do")
	public void prsHttpPost(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, 
			ModelMap modelMap, String url, String content){
		String result = "";
		log.debug("PRSHTTPPOST-URL:" + url);
		log.debug("PRSHTTPPOST-CONTENT:" + content);
		try{
			if (!(url + content).startsWith(mdpSystemConfigService.getValueByCode(MdpSystemConfigCode.PRS_SERVER_ADDRESS) + "/")) {
				throw new IllegalArgumentException("只能请求PRS服务地址");
			}
			// The target is url and content joined into one string, and the POST is sent to that
			// string. The response body becomes the JSON written back.
			result = HttpUtil.createPost(url + content).execute().getString();
		} catch (Exception e){
			log.error("请求HTTP出错:" + e.getMessage(), e);
		}
		log.info("响应信息：" + result);
		
		// If the check or the request throws, result keeps its initial empty string, and that is
		// what gets written as the UTF-8 JSON reply.
		ResponseUtils.writeUtf8JSON(response, result);
	}
	
}

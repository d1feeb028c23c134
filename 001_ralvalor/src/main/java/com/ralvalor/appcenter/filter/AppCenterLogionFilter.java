/*
 * Guards client requests by requiring an app-client session user, except on six fixed endpoints,
 * which pass straight through. Each request builds a path and checks it against the exempt
 * suffixes. It then looks up the session user and either continues the filter chain or writes a
 * JSON error body and stops.
 */
package com.ralvalor.appcenter.filter;

import com.ralvalor.appcenter.bean.BaseBean;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.uas.bean.UasUserInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户鉴权
 */
public class AppCenterLogionFilter implements Filter {
	private static final Logger log = LoggerFactory.getLogger(AppCenterLogionFilter.class);
	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		log.debug("@终端登录拦截>>>");
		//强制类型转换
		HttpServletRequest req = (HttpServletRequest)request;
		HttpServletResponse res = (HttpServletResponse)response;
		// Joins the servlet path and path info; with a null path info only the servlet path is
		// used, so "/appCenterContorl" plus "/config.do" gives "/appCenterContorl/config.do".
		String path = req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo());
		// Matching is by suffix, so any prefix before these endpoint paths is also let through.
		if(path.endsWith("/appCenterContorl/applicationUpdateQuery1.do")
			|| path.endsWith("/appCenterContorl/applicationListQuery1.do")
			|| path.endsWith("/appCenterContorl/loginNew.do")
			|| path.endsWith("/appCenterContorl/config.do")
			|| path.endsWith("/appCenterContorl/testRoamAppList.do")
			|| path.endsWith("/appCenterContorl/testRoamAppDetail.do")) {
			//是否为检查升级url
			log.debug("警信或者登陆接口直接放行");
			//放行
			chain.doFilter(request, response);
			return;
		}
		UasUserInfo sessionUserLONG = HttpSessionUtil.getAppClientSessionUser(req);
		// Without a session user, the chain is not called, so the target is never reached and the
		// client only gets state "99" with the timeout message as UTF-8 JSON.
		if(sessionUserLONG == null){
			BaseBean baseBean = new BaseBean();
			baseBean.setState("99");
			baseBean.setType("json");
			baseBean.setData("会话超时，请重新登录");
			log.warn("会话超时, url:{}", req.getRequestURL());
			ResponseUtils.writeUtf8JSON(res, JsonUtils.toJsonStr(baseBean));
			return;
		}else{
			log.debug("有会话信息的终端登陆接口");
			chain.doFilter(request, response);
			return;
		}
	}
	
	@Override
	public void init(FilterConfig fConfig) throws ServletException {
	}
	
	/**
	 * Prints to standard output each parameter that has exactly one non-empty value; parameters
	 * with several values or an empty value are skipped.
	 */
	private void print(HttpServletRequest request){
		Map<String,String> map = new HashMap<String, String>();
		Enumeration<String> names = request.getParameterNames(); 
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			String[] values = request.getParameterValues(name);
			if(values.length == 1){
				String value = values[0];
				if(value.length()!=0){
					System.out.println("参数："+name+"="+value);
					map.put(name,value);
				}
			}
		}
	}

}

/*
 * Serves the public application centre: the landing page, the full, hot, new and recommended app
 * lists, app details, pictures, tags, type lists, the package list for clients, and requests to
 * use an app. Most query handlers first copy the session user's id, person type and app map into
 * the request-bound bean when someone is logged in. They then call PublicAppService and wrap the
 * result in PageBean with state "1", or a failure message, and render it through getResult.
 * pkgList skips PageBean and writes JSON straight to the response. applyUse fills app details
 * through AppManagerService and has no catch, so its failures reach the caller.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.service.AppManagerService;
import com.ralvalor.mdp.app.service.PublicAppService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope means one instance per HTTP session; the fields are only the logger and injected
 * services, so no per-user data is kept on the controller itself.
 */
@Controller
@Scope("session")
public class PublicAppCenterControl extends MdpBaseControler {

	@Autowired
	private MessageManagerService messageManagerService;

	@Autowired
	private PublicAppService publicAppService;
	
	@Autowired
	private AppManagerService appManagerService;

	private static final Logger log = LoggerFactory.getLogger(MyAppControl.class);

	/**
	 * 1、导航到应用中心首页面
	 * 
	 * <p>/publicAppCenter/toPublicAppCenter.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @return
	 */
	@RequestMapping("/publicAppCenter/toPublicAppCenter.do")
	public String toPublicAppCenter(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap) {
		log.debug("@导航到应用中心首页面>>>");
		try {
			// The landing handler loads no data; it only marks success so getResult renders with
			// an empty payload.
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@导航到应用中心首页面异常", e);
			// Unlike the app-type controller, the failure text and exception message here are
			// joined with no separator.
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@导航到应用中心首页面<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 2、应用信息查询
	 * 
	 * <p>/publicAppCenter/queryPublicAppList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param publicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/queryPublicAppList.do")
	public String queryPublicAppList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, PublicAppBean publicAppBean) {
		log.debug("@应用信息查询>>>");
		// 获取请求用户信息
		try {
			// Anonymous callers still get results; the user id, person type and app map are only
			// set when a session user exists, otherwise they stay as bound from the request.
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if(user != null){
				publicAppBean.setMdpOperatorUserId(user.getUserId());//设置用户id
				publicAppBean.setPersonType(user.getPersonType());//设置用户类型
				publicAppBean.setAppMap(user.getAppMap());
			}
			
			// Client type is forced to MDP whatever the request sent, so the service always
			// filters for this client.
			publicAppBean.setClientType(AppClientType.MDP);
			// The full list, new, recommended and detail queries set newVersion to true; the hot
			// list does not.
			publicAppBean.setNewVersion(true);
			List<PublicAppBean> publicAppBeanList = publicAppService.getPublicAppList(publicAppBean, pageBean);
			
			
			pageBean.setData(publicAppBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@应用信息查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@应用信息查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 3、热门应用信息查询
	 * 
	 * <p>/publicAppCenter/queryPublicHotAppList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param publicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/queryPublicHotAppList.do")
	public String queryPublicHotAppList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, PublicAppBean publicAppBean) {
		log.debug("@热门应用信息查询>>>");
		// 获取请求用户信息
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if(user != null){
				publicAppBean.setMdpOperatorUserId(user.getUserId());//设置用户id
				publicAppBean.setPersonType(user.getPersonType());//设置用户类型
				publicAppBean.setAppMap(user.getAppMap());
			}
			
			// The hot-list query sets the client type but leaves newVersion as bound from the
			// request.
			publicAppBean.setClientType(AppClientType.MDP);
			
			List<PublicAppBean> publicAppBeanList = publicAppService.getMdpPcHotAppList(publicAppBean, pageBean);
			pageBean.setData(publicAppBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@热门应用信息查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@热门应用信息查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 4、新应用信息查询
	 * 
	 * <p>/publicAppCenter/getPublicNewAppList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param publicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/getPublicNewAppList.do")
	public String getPublicNewAppList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, PublicAppBean publicAppBean) {
		log.debug("@新应用信息查询>>>");
		// 获取请求用户信息
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if(user != null){
				publicAppBean.setMdpOperatorUserId(user.getUserId());//设置用户id
				publicAppBean.setPersonType(user.getPersonType());//设置用户类型
				publicAppBean.setAppMap(user.getAppMap());
			}
			
			publicAppBean.setClientType(AppClientType.MDP);
			publicAppBean.setNewVersion(true);
			// Same user and client setup as the full list, but the service call selects the
			// new-app list.
			List<PublicAppBean> publicAppBeanList = publicAppService.getMdpPcNewAppList(publicAppBean, pageBean);
			
			
			pageBean.setData(publicAppBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@新应用信息查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@新应用信息查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 5、推荐应用信息查询
	 * 
	 * <p>/publicAppCenter/getPublicRecommendAppList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param publicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/getPublicRecommendAppList.do")
	public String getPublicRecommendAppList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, PublicAppBean publicAppBean) {
		log.debug("@推荐应用信息查询>>>");
		// 获取请求用户信息
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if(user != null){
				publicAppBean.setMdpOperatorUserId(user.getUserId());//设置用户id
				publicAppBean.setPersonType(user.getPersonType());//设置用户类型
				publicAppBean.setAppMap(user.getAppMap());
			}
			
			publicAppBean.setClientType(AppClientType.MDP);
			publicAppBean.setNewVersion(true);
			
			// Same setup as the new-app query; only the service method differs.
			List<PublicAppBean> publicAppBeanList = publicAppService.getMdpPcRecommendAppList(publicAppBean, pageBean);
			pageBean.setData(publicAppBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@推荐应用信息查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@推荐应用信息查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 6、导航到应用明细信息页面
	 * 
	 * <p>/publicAppCenter/toPublicAppInfo.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @return
	 */
	@RequestMapping("/publicAppCenter/toPublicAppInfo.do")
	public String toPublicAppInfo(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap) {
		log.debug("@导航到应用明细信息页面>>>");
		// 获取请求用户信息
		try {
			SessionUser sessionUser = HttpSessionUtil.getSessionUser(request);
			// The page gets "0" for an anonymous visitor and "1" for a logged-in one, as a string
			// attribute on the model.
			if (sessionUser == null) {
				modelMap.addAttribute("userIsLogin", "0");
			} else {
				modelMap.addAttribute("userIsLogin", "1");
			}
		} catch (Exception e) {
			// A failure here is only logged, and the handler goes on to render the page, possibly
			// without the userIsLogin attribute.
			log.error(e.getMessage(), e);					
		}
		// 获取请求用户信息
		super.setModelUser(request, modelMap);
		log.debug("@导航到应用明细信息页面<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 7、应用明细查询
	 * 
	 * <p>/publicAppCenter/queryPublicApp.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param publicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/queryPublicApp.do")
	public String queryPublicApp(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, PublicAppBean publicAppBean) {
		log.debug("@应用明细查询>>>");
		// 获取请求用户信息
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if(user != null){
				publicAppBean.setMdpOperatorUserId(user.getUserId());//设置用户id
				publicAppBean.setPersonType(user.getPersonType());//设置用户类型
				publicAppBean.setAppMap(user.getAppMap());
			}
			
			// Unlike the list queries, the detail query does not set the client type and uses only
			// what was bound from the request.
			publicAppBean.setNewVersion(true);
			
			PublicAppBean tmpBean = publicAppService.getMdpPcApp(publicAppBean);
			pageBean.setData(tmpBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@应用明细查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@应用明细查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 8、应用图片信息查询
	 * 
	 * <p>/publicAppCenter/queryAppPictureList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param appPictureBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/queryAppPictureList.do")
	public String queryAppPictureList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, AppPictureBean appPictureBean) {
		log.debug("@应用图片信息查询>>>");
		try {
			// Pictures are looked up from the bound bean alone; no session user data is attached.
			List<AppPictureBean> tmpBeanList = publicAppService.getAppPictureList(appPictureBean);
			pageBean.setData(tmpBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@应用图片信息查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@应用图片信息查询<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 9、导向应用标签查询页面
	 * 
	 * <p>/publicAppCenter/toQueryAppListByTagId.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param appTagBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/toQueryAppListByTagId.do")
	public String toQueryAppListByTagId(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, AppTagBean appTagBean) {
		log.debug("@导向应用标签查询页面>>>");
		try {
			// The tag lookup takes no user context, and the single AppTagBean it returns becomes
			// the page data.
			AppTagBean tmpBean = publicAppService.getAppTag(appTagBean);
			pageBean.setData(tmpBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@导向应用标签查询页面异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@导向应用标签查询页面<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 10、应用分类查询页面
	 * 
	 * <p>/publicAppCenter/queryAppTypeList.do
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param appTypeBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/queryAppTypeList.do")
	public String queryAppTypeList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap, AppTypeBean appTypeBean) {
		log.debug("@应用分类查询页面>>>");
		try {
			// Type lists here come from PublicAppService, not AppTypeService, and are paged
			// through the same pageBean.
			List<AppTypeBean> tmpBeans = publicAppService.getAppTypeList(appTypeBean, pageBean);
			pageBean.setData(tmpBeans);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@应用分类查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("@应用分类查询页面<<<");
		return getResult(pageBean, response, modelMap);
	}
	
	
	/**
	 * 
	 * [前端接口] <br/>
	 * 安全客户端获取安全中心所有可用包名列表 <br/>
	 */
	@RequestMapping(value = "/publicAppCenter/pkgList.do")
	public void pkgList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, @RequestBody String version){
	    log.debug("@安全客户端获取所有可用包名列表 [/appCenterContorl/pkgList.do]>>>");
        Map<String, Object> data = null;
        try {
        	// On success, the service's map is serialized as-is, so its keys decide the JSON shape
        	// the client sees.
        	data = publicAppService.getAppPkgList(version, pageBean);
        } catch (Exception e) {
            log.error("@安全客户端获取所有可用包名列表接口异常", e);
            // On failure the client still gets JSON: a map holding only the version it sent, e.g.
            // body "3" yields a single version entry of "3".
            data = new HashMap<String, Object>();
            data.put("version", version);
        }
        log.debug("@安全客户端获取所有可用包名列表接口<<<");
		ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(data));	
	}
	
	/**
	 * 11、申请使用应用接口
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param reqPublicAppBean
	 * @return
	 */
	@RequestMapping("/publicAppCenter/applyUse.do")
	public String applyUse(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, 
			ModelMap modelMap, ReqPublicAppBean reqPublicAppBean){
		
		// The guard skips reading the app id purely for logging when debug is off.
		if(log.isDebugEnabled()){
			log.debug("@前端申请使用应用权限 [/publicAppCenter/applyUse.do]>>>");
			log.debug("前端申请应用权限传入参数 appId:{}", reqPublicAppBean.getAppId());
		}
		
		// Spring's isEmpty is true for null or "", so either aborts the request with
		// ControlException before any lookup, outside any try block.
		if (StringUtils.isEmpty(reqPublicAppBean.getAppId())) {
			throw new ControlException("参数非法");
		}
		
		AppBean appBean = new AppBean();
		appBean.setAppId(reqPublicAppBean.getAppId());
		
		// The app is fetched by id alone through a fresh AppBean, and its name, flag and package
		// are copied onto the request bean.
		App app = appManagerService.getApp(appBean);
		reqPublicAppBean.setAppName(app.getAppName());
		// The area code sent to the service is the app's appFlag value.
		reqPublicAppBean.setAreaCode(app.getAppFlag());
		reqPublicAppBean.setAppPackage(app.getAppPackage());
		
		SessionUser user = HttpSessionUtil.getSessionUser(request);
		if(user != null){
			reqPublicAppBean.setMdpOperatorUserId(user.getUserId());
		} else {
			// The operator id is cleared explicitly when no one is logged in, overriding any value
			// bound from request parameters.
			reqPublicAppBean.setMdpOperatorUserId(null);
		}
		
		// There is no try/catch here, so a service failure propagates instead of becoming a
		// failure message in PageBean.
		Map<String, String> map = publicAppService.applyUse(reqPublicAppBean);
		pageBean.setData(map);
		pageBean.setState("1");
		
		log.debug("@前端申请使用应用权限接口<<<");
		
		return getResult(pageBean, response, modelMap);
	}

}

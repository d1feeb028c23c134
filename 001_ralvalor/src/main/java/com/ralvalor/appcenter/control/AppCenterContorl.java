/*
 * A session-scoped Spring controller that gives app-center terminals their endpoints: comment
 * lists and submission, download and install reports, app detail, app and category lists, update
 * checks, login, banners and configuration. Most handlers follow one path: parse the request body
 * into a request bean with getRequestDataString, copy its shared properties into the PageBean with
 * buildPageBean, read the user through HttpSessionUtil, put the user id on the bean, call
 * AppCenterService, then store the result with state "1" and render it through getResult. loginNew
 * is the handler that places the user under APP_CENTER_SESSION_USER, in the HTTP session or in
 * Redis behind a ticket cookie. Any exception is logged and turned into a failure message, and the
 * state is not set to "1". Several handlers also queue an audit record in a finally block, so it
 * is sent whether or not the call succeeded.
 */
package com.ralvalor.appcenter.control;

import com.alibaba.fastjson.JSON;
import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.BaseBean;
import com.ralvalor.appcenter.bean.ClientAppBannerBean;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ClientAppCommentBean;
import com.ralvalor.appcenter.bean.ClientAppTypeBean;
import com.ralvalor.appcenter.bean.ConfigBean;
import com.ralvalor.appcenter.bean.ReqAppCommentBean;
import com.ralvalor.appcenter.bean.ReqAppDowloadBean;
import com.ralvalor.appcenter.bean.ReqAppInstallBean;
import com.ralvalor.appcenter.bean.ReqAppTypeBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqLoginNewBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.smcs.bean.LogType;
import com.ralvalor.smcs.service.SmcsReportService;
import com.ralvalor.smcs.translate.TranslateFactory;
import com.ralvalor.uas.bean.UasUserInfo;
import com.ralvalor.uas.service.UasInterfaceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 应用中心终端接口
 *
 */
@Controller
@Scope("session")
public class AppCenterContorl extends MdpBaseControler {
	
	/**
	 * Resolves message keys into the localized text that starts every failure message below.
	 */
	@Autowired
	private MessageManagerService messageManagerService;
	/**
	 * Does the data work for each handler; this controller only prepares the request beans and
	 * packs the responses.
	 */
	@Autowired
	private AppCenterService appCenterService;
	/**
	 * Checks login tickets and returns the app ids a user may access. Those ids become a filter on
	 * the list, detail and category queries.
	 */
	@Autowired
	private UasInterfaceService uasInterfaceService;
	/**
	 * Looked up only during login, to return the person record for the logged-in user id.
	 */
	@Autowired
	private PamsInterfaceService pamsInterfaceService;
	/**
	 * Queues audit entries; each call passes the parsed request (or null) and the finished
	 * PageBean.
	 */
	@Autowired
	private SmcsReportService smcsReportService;
	
	/**
	 * Logger; the entry and exit markers are at debug level, while failures and stack traces are
	 * logged at error level.
	 */
	private static final Logger log = LoggerFactory.getLogger(AppCenterContorl.class);
	
	/**
	 * 应用评论信息查询接口
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param reqAppCommentBean
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/appCommentListSearch.do")
	public String appCommentListSearch(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap,ReqAppCommentBean reqAppCommentBean){
        // queryParameter stays null if the body cannot be parsed, so the audit entry in finally
        // then carries no request data.
        log.debug("@应用评论信息查询接口>>>");
        //上报日志使用
        Object queryParameter = null;
		try{
			reqAppCommentBean = getRequestDataString(request, ReqAppCommentBean.class);
			queryParameter = reqAppCommentBean;
            // Copies same-named properties from the request bean into pageBean before the query,
            // so the service gets the client's values through pageBean.
            this.buildPageBean(pageBean, reqAppCommentBean);

			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			// If no session user is resolved, this line fails and control jumps to the catch
			// block, so the result is a failure message and not an empty list.
			reqAppCommentBean.setMdpOperatorUserId(uasUserInfo.getId());

			//查询当前应用的所有评论记录
			Map<String,Object> data = new HashMap<String,Object>();
			// The service gets pageBean as well as the request bean, so the list may be only one
			// page of the app's comments.
			List<ClientAppCommentBean> appCommentBeans  = appCenterService.appCommentListSearch(reqAppCommentBean,pageBean);
			int appopposecount = 0;
			int appagreecount = 0;
			// The agree and oppose counts below cover only the records returned here, not every
			// comment the app has.
			if(appCommentBeans!=null && appCommentBeans.size() > 0){
				data.put("appCommentBeans", appCommentBeans);
				//第一条记录的时间作为当前同步时间
				data.put("timestamp", appCommentBeans.get(0).getTimestamp());
				//统计点赞数,点踩数量
				for (ClientAppCommentBean clientAppCommentBean : appCommentBeans) {
					// Only "1" counts as agree; any other value, null included, counts as oppose.
					// For types "1", "2", null the result is agree 1, oppose 2.
					if("1".equals(clientAppCommentBean.getAppRoveType())){
						appagreecount++;
					}else{
						appopposecount++;
					}
				}
				data.put("appopposecount", appopposecount);
				data.put("appagreecount", appagreecount);
			}else {
				// Empty or null results still send all four keys with null and zero values, so the
				// client can read the same fields either way.
				data.put("appCommentBeans", null);
				data.put("timestamp", 0);
				data.put("appopposecount", 0);
				data.put("appagreecount", 0);
			}
			pageBean.setData(data);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@应用评论信息查询接口异常", e);
			// The failure text is the localized "operate fail" message followed by the exception
			// message; the state is left as it was.
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		} finally {
            // Runs on success and on failure, so every search is audited with whatever pageBean
            // holds at that point.
            smcsReportService.addQueueMessage(request, "终端查询应用评论", LogType.QUERY,queryParameter , pageBean, TranslateFactory.terminalQueryAppCommentsTranslation);
        }
        log.debug("@应用评论信息查询接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/**
	 * 应用评论信息提交接口
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param reqAppCommentBean
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/appCommentSubmit.do")
	public String appCommentSubmit(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap,ReqAppCommentBean reqAppCommentBean){
        log.debug("@应用评论提交接口>>>");
		try{
			reqAppCommentBean = getRequestDataString(request, ReqAppCommentBean.class);
			this.buildPageBean(pageBean, reqAppCommentBean);

			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			// The logged-in user is recorded as both operator and creator; id and name come from
			// the session, not from the request body, and they replace any values the client sent.
			reqAppCommentBean.setMdpOperatorUserId(uasUserInfo.getId());
			reqAppCommentBean.setCreateUserId(uasUserInfo.getId());
			reqAppCommentBean.setCreateUserName(uasUserInfo.getName());
			//构建评论信息
			ClientAppCommentBean clientAppCommentBean = appCenterService.appCommentSubmit(reqAppCommentBean);

			pageBean.setData(clientAppCommentBean);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@应用评论提交接口异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
        log.debug("@应用评论提交接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/**
	 * 终端下载信息上报接口
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param reqAppDowloadBean
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/appDowload.do")
	public String appDowload(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap,ReqAppDowloadBean reqAppDowloadBean){
        log.debug("@终端下载信息上报接口>>>");
		try{
			reqAppDowloadBean = getRequestDataString(request, ReqAppDowloadBean.class);
			this.buildPageBean(pageBean, reqAppDowloadBean);

			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqAppDowloadBean.setMdpOperatorUserId(uasUserInfo.getId());
			// The download record is tied to the session user, and these setters replace any user
			// fields parsed from the body.
			reqAppDowloadBean.setDownloadUserId(uasUserInfo.getId());
			reqAppDowloadBean.setDownloadUserName(uasUserInfo.getName());

			//保存下载记录
			appCenterService.downloadApp(reqAppDowloadBean);
			
			// Success sends back only true; the stored record is not returned.
			pageBean.setData(true);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@终端安装信息下载接口异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
        log.debug("@终端安装信息下载接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/**
	 * 终端安装信息上报接口
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param reqAppInstallBean
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/appInstall.do")
	public String appInstall(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap,ReqAppInstallBean reqAppInstallBean){
        log.debug("@终端安装信息上报接口>>>");
		try{
			reqAppInstallBean = getRequestDataString(request, ReqAppInstallBean.class);
			this.buildPageBean(pageBean, reqAppInstallBean);

			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			// Unlike appDowload, only the operator id is set here; any other user fields are
			// whatever the body carried.
			reqAppInstallBean.setMdpOperatorUserId(uasUserInfo.getId());

			appCenterService.installApp(reqAppInstallBean);
			
			pageBean.setData(true);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@终端安装信息上报接口异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
        log.debug("@终端安装信息上报接口<<<");
        return getResult(pageBean, response,modelMap);
    }

	
    /**
     * 应用详情接口
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqPublicAppBean
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/applicationDetail.do")
    public String applicationDetail(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqPublicAppBean reqPublicAppBean) {
		log.debug("@应用详情接口>>>");
		try{
			reqPublicAppBean = getRequestDataString(request,ReqPublicAppBean.class);
			this.buildPageBean(pageBean, reqPublicAppBean);

			// Stays null unless the statistics call below returns.
			Map<String, Long> data =null;
			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
			// The user's privileged app ids go onto the request, so the detail lookup is limited
			// to apps the user may access.
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			reqPublicAppBean.setAppIds(appIds);
			//查询应用详情信息,客户端类型传MAMEX
			reqPublicAppBean.setClientType(AppClientType.MAMEX); 
			reqPublicAppBean.setNewVersion(true);
			ClientAppBean publicAppBean = appCenterService.getApp(reqPublicAppBean);
			//统计app使用次数、使用时长
			try{
				data = appCenterService.getAsUse(reqPublicAppBean.getAppId());
				// Values are read by key; if a key is missing, the bean gets null for that figure,
				// not 0.
				publicAppBean.setAppCountsTotal(data.get("appCountsTotal"));
				publicAppBean.setAppDuration(data.get("appDuration"));
			}catch (Exception ase) {
				log.error("获取AS统计出现异常",ase);
				publicAppBean.setAppCountsTotal(0l);
				publicAppBean.setAppDuration(0l);
			}
			pageBean.setData(publicAppBean);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@应用详情接口异常", e);
			// Unlike the comment handlers, this failure text goes to errorMsg, not to data.
			pageBean.setErrorMsg(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
        log.debug("@应用详情接口接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
    /**
     * 终端用该接口查询终端可以展示的应用列表
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqPublicAppBean
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/applicationListQuery.do")
    public String applicationListQuery(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqPublicAppBean reqPublicAppBean) {
		log.debug("@终端用该接口查询终端可以展示的应用列表 [/appCenterContorl/applicationListQuery.do]>>>");
		//上报日志使用
        Object queryParameter = null;
		try{
			reqPublicAppBean = getRequestDataString(request,ReqPublicAppBean.class);
			queryParameter = reqPublicAppBean;
			this.buildPageBean(pageBean, reqPublicAppBean);
			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			reqPublicAppBean.setAppIds(appIds);
			//根据框架类型确定客户端类型,空或0:MAM,1:MAM_WEB,其他:MAMEX
            if (null == reqPublicAppBean.getAppFrameworkType() || "0".equals(reqPublicAppBean.getAppFrameworkType())) {
				reqPublicAppBean.setClientType(AppClientType.MAM);
			}else if ("1".equals(reqPublicAppBean.getAppFrameworkType())) {
				reqPublicAppBean.setClientType(AppClientType.MAM_WEB);
			}else {
				reqPublicAppBean.setClientType(AppClientType.MAMEX);
			}
            // The framework type is cleared after mapping, so the service sees only the clientType
            // chosen above.
            reqPublicAppBean.setAppFrameworkType(null);
	
			// Receives pageBean, whose properties were copied from the request by buildPageBean,
			// together with the mapped client type and the privileged app ids.
			Map<String, Object> data = appCenterService.getAppClientList(reqPublicAppBean, pageBean);
	
			pageBean.setData(data);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
			pageBean.setErrorMsg(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}finally {
            // Audited under the same label and translator as the other list endpoint.
            smcsReportService.addQueueMessage(request, "终端展示应用列表", LogType.QUERY,queryParameter , pageBean, TranslateFactory.terminalQueryAppListTranslation);
        }
		log.debug("@终端用该接口查询终端可以展示的应用列表接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	

    /**
     * 终端用该接口查询全部应用列表
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqPublicAppBean
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/applicationListQueryAll.do")
    public String applicationListQueryAll(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqPublicAppBean reqPublicAppBean) {
		// The debug markers and audit label are the same as in applicationListQuery, so the log
		// does not tell the two endpoints apart.
		log.debug("@终端用该接口查询终端可以展示的应用列表 [/appCenterContorl/applicationListQuery.do]>>>");
		//上报日志使用
        Object queryParameter = null;
		try{
			reqPublicAppBean = getRequestDataString(request,ReqPublicAppBean.class);
			queryParameter = reqPublicAppBean;
			this.buildPageBean(pageBean, reqPublicAppBean);
			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			reqPublicAppBean.setAppIds(appIds);
			//根据框架类型确定客户端类型,空或0:MAM,1:MAM_WEB,其他:MAMEX
            if (null == reqPublicAppBean.getAppFrameworkType() || "0".equals(reqPublicAppBean.getAppFrameworkType())) {
				reqPublicAppBean.setClientType(AppClientType.MAM);
			}else if ("1".equals(reqPublicAppBean.getAppFrameworkType())) {
				reqPublicAppBean.setClientType(AppClientType.MAM_WEB);
			}else {
				reqPublicAppBean.setClientType(AppClientType.MAMEX);
			}
            reqPublicAppBean.setAppFrameworkType(null);
	
			// The only difference from applicationListQuery: the newVersion flag is set before the
			// same service call.
			reqPublicAppBean.setNewVersion(true);
			Map<String, Object> data = appCenterService.getAppClientList(reqPublicAppBean, pageBean);
	
			pageBean.setData(data);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
			pageBean.setErrorMsg(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}finally {
            smcsReportService.addQueueMessage(request, "终端展示应用列表", LogType.QUERY,queryParameter , pageBean, TranslateFactory.terminalQueryAppListTranslation);
        }
		log.debug("@终端用该接口查询终端可以展示的应用列表接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
    /**
     * 获得应用分类列表接口
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqAppTypeBean
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/applicationTypeQuery.do")
    public String applicationTypeQuery(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqAppTypeBean reqAppTypeBean) {
		// The debug and error texts here are the same as in the list handlers.
		log.debug("@终端用该接口查询终端可以展示的应用列表>>>");
		try{
			reqAppTypeBean = getRequestDataString(request,ReqAppTypeBean.class);
			this.buildPageBean(pageBean, reqAppTypeBean);
	
	        //获得用户拥有的应用列表
			//构造登录用户ID
            UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqAppTypeBean.setMdpOperatorUserId(uasUserInfo.getId());
            // The privileged app ids are attached so the category query is built for this user's
            // apps.
            List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			reqAppTypeBean.setAppIds(appIds);

			//根据框架类型确定客户端类型,空或0:MAM,其他:MAM_WEB
            if (null == reqAppTypeBean.getAppFrameworkType() || "0".equals(reqAppTypeBean.getAppFrameworkType())) {
                reqAppTypeBean.setClientType(AppClientType.MAM);
	        }else {
                reqAppTypeBean.setClientType(AppClientType.MAM_WEB);
			}
            reqAppTypeBean.setAppFrameworkType(null);

	        //查询应用类型列表
			List<ClientAppTypeBean> appTypeBeans = appCenterService.getAppTypeList(reqAppTypeBean,null);

			pageBean.setData(appTypeBeans);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
			// Failure text goes to data, as in the comment handlers, not to errorMsg.
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
		log.debug("@终端用该接口查询终端可以展示的应用列表接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/** 获得全部应用分类列表接口
    *
    * @param request
    * @param response
    * @param pageBean
    * @param modelMap
    * @param reqAppTypeBean
    * @return
    */
	@RequestMapping(value = "/appCenterContorl/applicationTypeQueryAll.do")
   public String applicationTypeQueryAll(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
           ModelMap modelMap,ReqAppTypeBean reqAppTypeBean) {
		log.debug("@终端用该接口查询终端可以展示的应用列表>>>");
		try{
			reqAppTypeBean = getRequestDataString(request,ReqAppTypeBean.class);
			this.buildPageBean(pageBean, reqAppTypeBean);
		
		    //获得用户拥有的应用列表
			//构造登录用户ID
           UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			reqAppTypeBean.setMdpOperatorUserId(uasUserInfo.getId());
           List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			reqAppTypeBean.setAppIds(appIds);

			//根据框架类型确定客户端类型,空或0:MAM,其他:MAM_WEB
           if (null == reqAppTypeBean.getAppFrameworkType() || "0".equals(reqAppTypeBean.getAppFrameworkType())) {
               reqAppTypeBean.setClientType(AppClientType.MAM);
	        }else {
               reqAppTypeBean.setClientType(AppClientType.MAM_WEB);
			}
           reqAppTypeBean.setAppFrameworkType(null);
           // The only difference from applicationTypeQuery: newVersion is set before the same
           // category query.
           reqAppTypeBean.setNewVersion(true);

           //查询应用类型列表
			List<ClientAppTypeBean> appTypeBeans = appCenterService.getAppTypeList(reqAppTypeBean,null);

			pageBean.setData(appTypeBeans);
			pageBean.setState("1");
		}catch(Exception e){
           log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
		log.debug("@终端用该接口查询终端可以展示的应用列表接口<<<");
       return getResult(pageBean, response,modelMap);
   }
	
    /**
     * 查询需要更新的应用列表接口
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqAppUpdateBean
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/applicationUpdateQuery.do")
    public String applicationUpdateQuery(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqAppUpdateBean reqAppUpdateBean) {
		// The debug and error texts in this handler are the same as those of loginNew.
		log.debug("@新版的登陆接口>>>");
		try{
			reqAppUpdateBean = getRequestDataString(request,ReqAppUpdateBean.class);
			this.buildPageBean(pageBean, reqAppUpdateBean);

			//构造登录用户ID
            UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			// Writes the whole session user as JSON to the debug log.
			log.debug("UasUserInfo[{}]", JsonUtils.toJsonStr(uasUserInfo));
			reqAppUpdateBean.setMdpOperatorUserId(uasUserInfo.getId());

			//需要更新的应用列表信息
			List<ClientAppBean> publicAppBeanList = appCenterService.getAppListForUpdate(reqAppUpdateBean,uasUserInfo.getLimits());
	
			pageBean.setData(publicAppBeanList);
			pageBean.setState("1");
		}catch(Exception e){
            log.error("@新版的登陆接口异常", e);
			pageBean.setErrorMsg(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
		log.debug("@新版的登陆接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
    /**
     * 新版的登陆接口
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param reqLoginNew
     * @return
     */
	@RequestMapping(value = "/appCenterContorl/loginNew.do")
    public String loginNew(HttpServletRequest request,HttpServletResponse response,PageBean pageBean,
            ModelMap modelMap,ReqLoginNewBean reqLoginNew) {
		log.debug("@新版的登陆接口>>>");
		Object queryParameter = null;
		try{
			reqLoginNew = getRequestDataString(request,ReqLoginNewBean.class);
			log.debug("loginNew()入参");
			queryParameter = reqLoginNew;
			this.buildPageBean(pageBean, reqLoginNew);

            //strBill 从终端获取,由uas校验登录
            String strBill = reqLoginNew.getStrBill();
            // Logs only whether the ticket is empty, not its value.
            log.debug("loginNew(), strBill empty:{}", StringUtil.isEmp(strBill));
            UasUserInfo uasUserInfo = null;
			MDPAndPolice police = null;
			String sessionId  = null;
			// An empty ticket is rejected with ControlException; the catch block turns it into the
			// "operate fail" text plus "非法登录".
			if(StringUtil.isEmp(strBill)) {
				log.error("非法登陆，未获取到票据");
				throw new ControlException("非法登录");
			}
            // checkbill returns the user for a valid ticket or null. A null result gets its own
            // ControlException, so the steps below always run with a user.
            uasUserInfo = uasInterfaceService.checkbill(strBill);
            if(uasUserInfo == null) {
            		log.error("票据无效，未获取到用户身份");
    				throw new ControlException("票据无效，未获取到用户身份");
            }

			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(uasUserInfo.getId());
			// The privileged app ids are attached to the user object before it is stored, so they
			// are held along with the session or Redis copy.
			uasUserInfo.setAppIds(appIds);
			
			//判断是否为分布式部署
			if(MdpPropertiesUtil.isDistributed()) {
				// Distributed mode: a random UUID is the ticket, and the Redis key is the
				// REDIS_UASUSER prefix followed by that ticket.
				String ticket=UUID.randomUUID().toString();
				String userKey=MdpConst.REDIS_UASUSER+ticket;
				log.debug("分布式部署的终端登陆开始");
				// TTL comes from the DISTRIBUTED_TTL property; a value that is not an integer
				// throws NumberFormatException and the login fails in the catch block.
				int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
				if(uasUserInfo!=null) {
					// The user is stored as fastjson text with an expiry of ttl seconds, so the
					// stored login ends when the key expires.
					HttpSessionUtil.redisTemplate.opsForValue().set(userKey, JSON.toJSONString(uasUserInfo),ttl,TimeUnit.SECONDS);
				}
				// The ticket cookie is given the same ttl value as the Redis entry.
				CookieUtils.addCookie(response, MdpConst.DISTRIBUTED_TICKET, ticket, ttl);
				// Setting the user on the request makes it available for the rest of this request,
				// since no HTTP session is created in this branch.
				request.setAttribute("APP_CENTER_SESSION_USER", uasUserInfo);
	            //把session编号返回页面去
				sessionId = ticket;
				log.debug("分部署部署登陆结束");
			}else {
				// 获取session
				HttpSession oldSession = request.getSession(false);
				// Any existing session is invalidated and a new one created, so each login yields
				// a new session id and drops attributes held by the old one.
				if (oldSession != null) {
					oldSession.invalidate();
				}
				HttpSession session = request.getSession(true);
				//将当前登陆用户信息放入session中
				session.setAttribute("APP_CENTER_SESSION_USER", uasUserInfo);
				// In this branch the container's session id is what the client gets back.
				sessionId = session.getId();
			}
			log.debug("seTUasUserInfo[{}]", JsonUtils.toJsonStr(uasUserInfo));
			//调用查询警员信息接口
			police = pamsInterfaceService.queryPersonById(uasUserInfo.getId());
			log.info("登陆成功");
			
			//构造登录用户ID
			ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
			reqPublicAppBean.setAppPackages(uasUserInfo.getLimits());
			Map<String,Object> data = new HashMap<String,Object>();
			// The login response carries only the session id or ticket and the person record.
			data.put("sessionId", sessionId);
			data.put("personInfo", police);
	        pageBean.setData(data);
            pageBean.setState("1");
		}catch(Exception e){
            log.error("@新版的登陆接口异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		} finally {
            // Audited as LOGIN, whether the login succeeded or failed.
            smcsReportService.addQueueMessage(request, "终端登录", LogType.LOGIN,queryParameter , pageBean, TranslateFactory.terminalLoginTranslation);
        }
		log.debug("@新版的登陆接口<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/**
	 * 应用Banner信息查询接口(用于终端首页)
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param modelMap
	 * @param baseBean
	 * @param clientAppBannerBean
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/getAppBannerList.do")
	public String getAppBannerList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			ModelMap modelMap,BaseBean baseBean,ClientAppBannerBean clientAppBannerBean){
		log.debug("@应用Banner查询>>>");
		try{
			// The parsed body is a plain BaseBean; it is used only to fill pageBean.
			baseBean = getRequestDataString(request,BaseBean.class);
			this.buildPageBean(pageBean, baseBean);

			//构造登录用户ID
			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
			// The user id goes on clientAppBannerBean, the bean Spring bound from the request, not
			// on the parsed body.
			clientAppBannerBean.setMdpOperatorUserId(uasUserInfo.getId());
			//应用Banner信息查询接口
			List<ClientAppBannerBean> clientAppBannerBeans = appCenterService.getAppBannerList(clientAppBannerBean,pageBean);

			pageBean.setData(clientAppBannerBeans);
			pageBean.setState("1");
		}catch(Exception e){
			log.error("@应用Banner查询异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
		}
		log.debug("@应用Banner查询<<<");
        return getResult(pageBean, response,modelMap);
    }
	
	/**
	 * MAM获取配置
	 * 
	 * @param request
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping(value = "/appCenterContorl/config.do")
	public String config(HttpServletRequest request,HttpServletResponse response, ModelMap modelMap) {
		// This handler takes no PageBean parameter and makes its own, with no request parsing and
		// no user lookup.
		PageBean pageBean = new PageBean();
		try {
			// The response type is set to json before the service call, so errors are rendered in
			// the same format.
			pageBean.setType("json");
			ConfigBean configBean=appCenterService.config();
			pageBean.setData(configBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("MAM获取配置失败", e);
			// The only handler that sets state "0" itself and returns a fixed error text rather
			// than the exception message.
			pageBean.setState("0");
			pageBean.setErrorMsg("获取系统配置失败");
		}
		return getResult(pageBean, response, modelMap);
	}
	
	/**
	 * Uses Spring BeanUtils (source first, target second) to copy every property whose name and
	 * type match from the request bean into pageBean. A null source makes Spring throw
	 * IllegalArgumentException, which the calling handler's catch block turns into a failure
	 * message.
	 */
	private void buildPageBean(PageBean pageBean, BaseBean baseBean) {
		BeanUtils.copyProperties(baseBean, pageBean);
	}
	
	
}

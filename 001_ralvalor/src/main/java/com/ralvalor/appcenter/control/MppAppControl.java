/*
 * Serves HTTP GET endpoints that return JSON lists of client apps for the mobile app center. Most
 * person-scoped handlers first ask the UAS interface service which app ids the person may use.
 * They then fill a ReqPublicAppBean with those ids, a client type and a filter or ordering, and
 * pass it to the app center service. The hot-app and paged search handlers call the mpp app
 * service instead. Every handler wraps its outcome in a PageBean, with state "1" on success or "0"
 * plus the exception message on failure, and renders it through the inherited getResult. The
 * controller is session scoped, so Spring keeps one instance per HTTP session.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.MppAppSearchBean;
import com.ralvalor.appcenter.bean.MppSearchAllBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.appcenter.service.MppAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.uas.service.UasInterfaceService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@Scope("session")
@RequestMapping("/mppAppControl")
public class MppAppControl extends MdpBaseControler {

	/**
	 * Static, so it is shared by every session-scoped instance of this controller.
	 */
	private static Logger logger = LoggerFactory.getLogger(MppAppControl.class);

	@Autowired
	private UasInterfaceService uasInterfaceService;
	@Autowired
	private AppCenterService appCenterService;
	@Autowired
	private MppAppService mppAppService;

	/**
	 * 获取人员有权限的，并且标记为推荐的应用列表
	 */
	@RequestMapping(value = "/getRecommendAppList.do", method = RequestMethod.GET)
	public String getRecommendList(@RequestParam("personId") String personId, HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			// The person's privileged app ids bound the query; if this lookup throws, the catch
			// block turns it into a state "0" response.
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(personId);
			queryParam.setAppIds(appIds);
			// Recommend status "1" limits the result to apps flagged as recommended; the null
			// second argument to getAppClientList means no paging bean is supplied.
			queryParam.setAppRecommendStatus("1");
			queryParam.setClientType(AppClientType.MPP);// 设置为手机应用
			Map<String, Object> appClientList = appCenterService.getAppClientList(queryParam, null);
			// Only the "publicAppBeans" entry of the returned map is sent; if the map lacks that
			// key, data is null while state is still "1".
			pageBean.setData(appClientList.get("publicAppBeans"));
			pageBean.setState("1");
		} catch (Exception e) {
			// Any exception, checked or runtime, is logged and its message is returned to the
			// caller instead of propagating.
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	@RequestMapping(value = "/getNewAppList.do", method = RequestMethod.GET)
	public String getNewAppList(@RequestParam("personId") String personId, HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(personId);
			queryParam.setAppIds(appIds);
			// No recommend filter is set here; the order clause alone makes this the newest-first
			// list by createTime.
			queryParam.setOrder(" obj.createTime desc");
			queryParam.setClientType(AppClientType.MPP);// 设置为手机应用
			Map<String, Object> appClientList = appCenterService.getAppClientList(queryParam, null);
			pageBean.setData(appClientList.get("publicAppBeans"));
			pageBean.setState("1");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	@RequestMapping(value = "/getHotAppList.do", method = RequestMethod.GET)
	public String getHotAppList(@RequestParam("personId") String personId, HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(personId);
			// The hot ranking is computed inside the mpp app service from the privileged ids and
			// the MPP client type, with no ReqPublicAppBean.
			List<ClientAppBean> resultList = mppAppService.getHotAppListByAppIdsAndClientType(appIds,
					AppClientType.MPP);
			pageBean.setData(resultList);
			pageBean.setState("1");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}
	
	
	/**
	 * 获取人员有权限的，并且标记为推荐的应用列表
	 */
	@RequestMapping(value = "/getRecommendAppListEx.do", method = RequestMethod.GET)
	public String getRecommendListEx(@RequestParam("personId") String personId, HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(personId);
			queryParam.setAppIds(appIds);
			queryParam.setAppRecommendStatus("1");
			// Same query as getRecommendList except for the MPP_EX client type, so the two
			// endpoints can return different app sets.
			queryParam.setClientType(AppClientType.MPP_EX);// 设置为手机应用
			Map<String, Object> appClientList = appCenterService.getAppClientList(queryParam, null);
			pageBean.setData(appClientList.get("publicAppBeans"));
			pageBean.setState("1");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	@RequestMapping(value = "/getNewAppListEx.do", method = RequestMethod.GET)
	public String getNewAppListEx(@RequestParam("personId") String personId, HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(personId);
			queryParam.setAppIds(appIds);
			queryParam.setOrder(" obj.createTime desc");
			queryParam.setClientType(AppClientType.MPP_EX);// 设置为手机应用
			Map<String, Object> appClientList = appCenterService.getAppClientList(queryParam, null);
			pageBean.setData(appClientList.get("publicAppBeans"));
			pageBean.setState("1");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}
	
	/**
	 * 根据关键字搜索人员有权限的应用列表
	 */
	@RequestMapping(value = "/searchAppEx.do", method = RequestMethod.GET)
	public String getAppDetail(MppAppSearchBean searchParameter,HttpServletResponse response) {
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		try {
			// personId is bound from request parameters into the search bean, so it is checked
			// here before the UAS lookup.
			if(StringUtil.isEmp(searchParameter.getPersonId())){
				throw new Exception("personId不能为空");
			}
			// length() counts UTF-16 characters, so a 33-character keyword is rejected and 32
			// passes. A null keyword passes and is set as a null query key.
			if(searchParameter.getKeyWords()!=null && searchParameter.getKeyWords().length()>32){
				throw new Exception("搜索关键字不超过16汉字");
			}
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(searchParameter.getPersonId());
			queryParam.setAppIds(appIds);
			queryParam.setQueryKey(searchParameter.getKeyWords());
			queryParam.setClientType(AppClientType.MPP_EX);// 设置为手机应用
			Map<String, Object> appClientList = appCenterService.getAppClientList(queryParam, null);
			pageBean.setData(appClientList.get("publicAppBeans"));
			pageBean.setState("1");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}
	
	
	/**
	 * 多条件应用搜索服务--分页
	 * 
	 * @param searchAllBean
	 *            搜索条件：应用名称、应用包名、应用类型（null：查询所有应用，1：Android应用，2：Web应用，3：PC应用）
	 * @param pageBean
	 *            分页参数，page和rows须为正数
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/searchAllApp.do", method = RequestMethod.GET)
	public String getAllAppByConditionPage(MppSearchAllBean searchAllBean, PageBean pageBean, HttpServletResponse response) {
		try {
			// page and rows are bound from request parameters; zero or negative values, for
			// example page=0, end here with state "0".
			if(pageBean.getPage()<=0){
				throw new ServiceException("page must be positive");
			}
			if(pageBean.getRows()<=0){
				throw new ServiceException("rows must be positive");
			}
			// The JSON type is set only after both paging checks pass.
			pageBean.setType("json");
			// 查询参数
			ReqPublicAppBean queryParam = new ReqPublicAppBean();
			// 设置名称参数
			if (!StringUtil.isEmp(searchAllBean.getAppName())) {
				queryParam.setAppName((searchAllBean.getAppName()));
			}
			//设置包名参数
			if(!StringUtil.isEmp(searchAllBean.getAppPackage())){
				// The single package name is wrapped in a one-element fixed-size list, because the
				// query takes a list of packages.
				queryParam.setAppPackages(Arrays.asList(searchAllBean.getAppPackage()));
			}
			// 设置为不同应用类型
			if (!StringUtil.isEmp(searchAllBean.getAppType())) {
				// Codes "1", "2" and "3" map to Android, web and PC client types. An empty appType
				// leaves the client type unset, so all types are queried; any other value, for
				// example "4", throws.
				switch (searchAllBean.getAppType()) {
				case "1":
					queryParam.setClientType(AppClientType.MPP_ANDROID);
					break;
				case "2":
					queryParam.setClientType(AppClientType.MPP_WEB);
					break;
				case "3":
					queryParam.setClientType(AppClientType.MPP_PC);
					break;
				default:
					throw new ServiceException("无效应用类型");
				}
				}
			// 查询结果
			List<ClientAppBean> realAllData = mppAppService.getAppListWithCompanyName(queryParam, pageBean);
			pageBean.setData(realAllData);
			pageBean.setState("1");
		} catch (Exception e) {
			// ServiceException marks the expected validation failures above, so only other
			// exceptions are logged; the message is returned to the caller in both cases.
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(),e);
			}
			pageBean.setState("0");
			pageBean.setErrorMsg(e.getMessage());
		}
		return getResult(pageBean, response);
	}
}

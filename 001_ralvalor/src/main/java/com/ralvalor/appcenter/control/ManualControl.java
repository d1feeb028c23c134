/*
 * Serves HTTP endpoints for application user manuals and for the manuals a person has saved to a
 * collection, passing each request to AppManualService or AppManualCollectionService. Every
 * handler follows one pattern: it prepares a PageBean with state "1" and type "json", calls the
 * service, and on any exception switches the state to "0" and copies the exception message into
 * errorMsg. The bean is then handed, with the response, to the inherited getResult. List endpoints
 * reuse the PageBean bound from the query as both paging input and reply. The two
 * collection-changing POSTs read a JSON body directly instead of relying on form binding.
 */
package com.ralvalor.appcenter.control;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.entity.AppManualCollection;
import com.ralvalor.mdp.app.service.AppManualCollectionService;
import com.ralvalor.mdp.app.service.AppManualService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value="/manualController")
public class ManualControl extends MdpBaseControler{
	
	/**
	 * Shared by all handlers; it records stack traces only for failures that are not
	 * ServiceException.
	 */
	private static Logger logger = LoggerFactory.getLogger(ManualControl.class);
	@Autowired
	private AppManualService appManualService;
	
	@Autowired
	private AppManualCollectionService appManualCollectionService;
	
	
	/**
	 * 添加应用用户手册
	 * @param willAddEntity
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/addManual.do", method=RequestMethod.POST)
	public String addManual(AppManual willAddEntity,HttpServletResponse response){
		// State "1" is the default success marker; only the catch block below changes it to "0",
		// so a call that returns normally always replies with "1".
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		try{
			appManualService.addAppManual(willAddEntity);
		}catch(Exception e){
			// ServiceException is treated as an expected, already-described failure and is not
			// logged, while any other exception is logged with its stack trace; in both cases the
			// caller still gets the message text.
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			result.setState("0");
			result.setErrorMsg(e.getMessage());
		}
		return getResult(result, response);
	}
	
	/**
	 * 获取所有应用手册列表
	 * @param pageBean
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/getAllAppManualList.do", method=RequestMethod.GET)
	public String getAllPageList(PageBean pageBean,HttpServletResponse response){
		// The PageBean is bound from request parameters, so whatever paging values the client sent
		// go to the service and come back in the same object together with the data.
		pageBean.setType("json");
		pageBean.setState("1");
		try{
			// Lists manuals for the MDP client type, whereas getAvailablePageList queries with
			// APP_MANUAL.
			List<AppManualBean> manualBeanList = appManualService.getAllPageList(pageBean,AppClientType.MDP);
			pageBean.setData(manualBeanList);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			pageBean.setErrorMsg(e.getMessage());
			pageBean.setState("0");
		}
		return getResult(pageBean, response);
	}
	
	
	/**
	 * 删除应用用户手册信息
	 * @param appId
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/deleteAppManual.do", method=RequestMethod.POST)
	public String deleteByAppId(@RequestParam(value="appId") String appId,HttpServletResponse response){
		// appId is a required request parameter, so Spring rejects a request without it before
		// this method runs.
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		try{
			appManualService.deleteByAppId(appId);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			result.setState("0");
			result.setErrorMsg(e.getMessage());
		}
		return getResult(result, response);
	}
	
	
	/**
	 * 获取应用用户手册详情
	 * @param appId
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/getAppManualDetail.do", method=RequestMethod.GET)
	public String getAppManualDetail(@RequestParam("appId")String appId,HttpServletResponse response){
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		try{
			// Detail is looked up by appId for the MDP client type; the service result is returned
			// as data without a null check here.
			AppManualBean appManualBean = appManualService.getByAppId(appId,AppClientType.MDP);
			result.setData(appManualBean);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			result.setState("0");
			result.setErrorMsg(e.getMessage());
		}
		return getResult(result, response);
	}
	
	/**
	 * 应用手册修改
	 * @param willModifyEntity
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/modifyAppManualById.do", method=RequestMethod.POST)
	public String modifyAppManual(AppManual willModifyEntity,HttpServletResponse response){
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		try{
			// The entity is bound from form fields and passed as-is; which fields identify the row
			// is decided by modifyById.
			appManualService.modifyById(willModifyEntity);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			result.setState("0");
			result.setErrorMsg(e.getMessage());
		}
		return getResult(result, response);
	}
	
	
	/**
	 * 删除收藏的应用手册
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/deleteCollectionManual.do", method=RequestMethod.POST)
	public String removeCollectionManual(HttpServletRequest request,HttpServletResponse response){
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		AppManualCollection willAddEntity = null;
		try{
			// The body is read as JSON into AppManualCollection; an IOException while reading
			// leaves the entity null.
			willAddEntity = JSONObject.parseObject(request.getInputStream(), AppManualCollection.class, new Feature[0]);
		} catch (IOException e) {
			logger.warn("请求参数转化json fail "+e.getMessage());
			// The warning above holds only the message; the full stack trace is written only when
			// debug logging is on.
			if(logger.isDebugEnabled()){
				logger.error(e.getMessage(), e);
			}
		}
		// A null entity, from a failed read or from a parse that yields no object, is answered
		// with state "0" and "参数不全" without calling the service.
		if(willAddEntity == null){
			result.setState("0");
			result.setErrorMsg("参数不全");
		}else{
			try{
				// personId and appId come straight from the JSON body and are passed on without
				// checks, so absent fields reach the service as null.
				appManualCollectionService.removeByPersonIdAndAppId(willAddEntity.getPersonId(), willAddEntity.getAppId());
			}catch(Exception e){
				if(!(e instanceof ServiceException)){
					logger.error(e.getMessage(), e);
				}
				result.setState("0");
				result.setErrorMsg(e.getMessage());
			}
		}
		return getResult(result, response);
	}
	/**
	 * 按应用名称模糊查询可用的应用用户手册列表
	 * @param queryName
	 * @param pageBean
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/getAppManualList.do", method=RequestMethod.GET)
	public String getAvailablePageList(String queryName, PageBean pageBean, HttpServletResponse response){
		// queryName has no @RequestParam, so it is optional and is null when the client omits it.
		List<AppManualBean> resultList = null;
		pageBean.setType("json");
		pageBean.setState("1");
		try{
			resultList = appManualService.getAvailablePageListLikeAppName(queryName, pageBean, AppClientType.APP_MANUAL);
			pageBean.setData(resultList);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			pageBean.setState("0");
			// Unlike the other handlers, the error text here is prefixed with "系统异常 :" before the
			// exception message.
			pageBean.setErrorMsg("系统异常 :" + e.getMessage());
		}
		return getResult(pageBean, response);
	}
	
	
	
	/**
	 * 获取收藏的应用手册列表
	 * @param personId
	 * @param pageBean
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/getCollectionManualList.do", method=RequestMethod.GET)
	public String getCollectionManualList(@RequestParam(value="personId") String personId,PageBean pageBean,HttpServletResponse response){
		pageBean.setType("json");
		pageBean.setState("1");
		try{
			// personId is a required parameter; paging comes from the bound PageBean, which also
			// carries the result list back.
			List<AppManualBean> resultList = appManualCollectionService.getPageListByPersonId(personId, pageBean);
			pageBean.setData(resultList);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			pageBean.setErrorMsg(e.getMessage());
			pageBean.setState("0");
		}
		return getResult(pageBean, response);
	}
	
	
	
	
	
	
	/**
	 * 用户收藏应用手册
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/addCollectionManual.do", method=RequestMethod.POST)
	public String addCollectionManual(HttpServletRequest request,HttpServletResponse response){
		PageBean result = new PageBean();
		result.setState("1");
		result.setType("json");
		AppManualCollection willAddEntity = null;
		try{
			// Same JSON body handling as removeCollectionManual: a read failure leaves the entity
			// null and leads to the "参数不全" reply.
			willAddEntity = JSONObject.parseObject(request.getInputStream(), AppManualCollection.class, new Feature[0]);
		} catch (IOException e) {
			logger.warn("请求参数转化json fail "+e.getMessage());
			if(logger.isDebugEnabled()){
				logger.error(e.getMessage(), e);
			}
		}
		if(willAddEntity == null){
			result.setState("0");
			result.setErrorMsg("参数不全");
		}else{
			try{
				// The whole parsed entity is given to the service, so any extra fields in the body
				// reach addManualCollection.
				appManualCollectionService.addManualCollection(willAddEntity);
			}catch(Exception e){
				if(!(e instanceof ServiceException)){
					logger.error(e.getMessage(), e);
				}
				result.setState("0");
				result.setErrorMsg(e.getMessage());
			}
		}
		return getResult(result, response);
	}
	
	
	
	
	
	/**
	 * 检测人员是否收藏此应用手册
	 * @param checkBean
	 * @param response
	 * @return
	 */
	@RequestMapping(value="/isCollected.do", method=RequestMethod.GET)
	public String checkCollection(AppManualCollection checkBean,HttpServletResponse response){
		// checkBean is bound from query parameters; a missing personId or appId reaches
		// isCollected as null.
		PageBean result = new PageBean();
		result.setType("json");
		result.setState("1");
		try{
			boolean collected = appManualCollectionService.isCollected(checkBean.getPersonId(), checkBean.getAppId());
			
			// The flag is sent as the string "1" or "0" under key "isCollected", not as a JSON
			// boolean; for example a saved manual yields {"isCollected":"1"}.
			Map<String,String> collectedResult = new HashMap<String, String>();
			if(collected){
				collectedResult.put("isCollected", "1");
			}else{
				collectedResult.put("isCollected", "0");
			}
			result.setData(collectedResult);
		}catch(Exception e){
			if(!(e instanceof ServiceException)){
				logger.error(e.getMessage(), e);
			}
			result.setState("0");
			result.setErrorMsg(e.getMessage());
		}
		return getResult(result, response);
	}
	
	
}

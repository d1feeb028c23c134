/*
 * Handles the create, read, update, delete and list requests for application types. Each handler
 * passes the request-bound AppTypeBean (and PageBean for paging) to AppTypeService. On success it
 * puts the result in PageBean with state "1". On failure it catches the exception and stores a
 * localized failure message instead. Every path ends in the base class's getResult, which turns
 * PageBean and the model into the response.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.entity.AppType;
import com.ralvalor.mdp.app.service.AppTypeService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance; the only fields are the
 * logger and the injected services, so no request data is held between calls.
 */
@Controller
@Scope("session")
public class AppTypeServiceControl extends MdpBaseControler {
	private static final Logger log = LoggerFactory.getLogger(AppTypeServiceControl.class);
	@Autowired
	private MessageManagerService messageManagerService;
	@Autowired
	private AppTypeService appTypeService;

	/**
	 * 获取应用类型列表
	 * 
	 * <p>
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping("/appTypeServiceControl/queryAppTypelist.do")
	public String list(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap modelMap,
			AppTypeBean appTypeBean) {
		log.debug("@获取应用类型列表>>>");
		try {
			// Spring binds request parameters into appTypeBean as filter criteria and into
			// pageBean as paging input, and the same pageBean then carries the list back out.
			List<AppTypeBean> list = appTypeService.getAppTypeList(appTypeBean, pageBean);
			pageBean.setData(list);
			// "1" marks success; the catch branch never sets state, so a client tells failure
			// apart by the missing "1" and the message in data.
			pageBean.setState("1");

		} catch (Exception e) {
			log.error("@获取应用类型列表异常", e);
			// Data becomes the failure text, a colon and the exception message, e.g. "<fail
			// text>:timeout"; a null exception message is appended as the text "null" by string
			// concatenation.
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + ":" + e.getMessage());

		}
		log.debug("@获取应用类型列表<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 增加应用类型信息
	 * 
	 * <p>
	 * 
	 */
	@RequestMapping("/appTypeServiceControl/saveAppType.do")
	public String add(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap modelMap,
			AppTypeBean appTypeBean) {
		log.debug("@增加应用类型信息>>>");
		try {
			// The response data is the AppType entity returned by the service, not the submitted
			// bean.
			AppType appType = appTypeService.saveAppTypeInfo(appTypeBean);
			pageBean.setData(appType);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@增加应用类型信息异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + ":" + e.getMessage());
		}
		log.debug("@增加应用类型信息<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 编辑应用类型前获取明细信息
	 * <p>
	 * 
	 * @param appTypeBean
	 * @param pageBean
	 * @param response
	 * @param modelMap
	 * @return
	 */
	@RequestMapping("/appTypeServiceControl/getAppTypeById.do")
	public String getDetail(AppTypeBean appTypeBean, PageBean pageBean, ModelMap modelMap,
			HttpServletResponse response) {
		log.debug("@编辑应用类型前获取明细信息>>>");
		try {
			// Only appTypeId is read from the bound bean; the other fields submitted with it are
			// ignored for this lookup.
			AppTypeBean appType = appTypeService.getAppTypeById(appTypeBean.getAppTypeId());
			pageBean.setData(appType);
			pageBean.setState("1");

		} catch (Exception e) {
			log.error("@编辑应用类型前获取明细信息异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + ":" + e.getMessage());

		}
		log.debug("@编辑应用类型前获取明细信息<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 编辑更新应用类型信息
	 * 
	 * 
	 */
	@RequestMapping("/appTypeServiceControl/updateAppType.do")
	public String edit(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap modelMap,
			AppTypeBean appTypeBean) {
		log.debug("@编辑更新应用类型信息>>>");
		try {
			AppType appType = appTypeService.updateAppTypeInfo(appTypeBean);
			pageBean.setData(appType);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@编辑更新应用类型信息异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + ":" + e.getMessage());
		}
		log.debug("@编辑更新应用类型信息<<<");
		return getResult(pageBean, response, modelMap);
	}

	/**
	 * 删除应用类型信息
	 * 
	 * <p>
	 * 
	 * @param appTypeBean
	 * @param pageBean
	 * @param modelMap
	 * @param response
	 * @return
	 */
	@RequestMapping("/appTypeServiceControl/deleteAppType.do")
	public String del(AppTypeBean appTypeBean, PageBean pageBean, ModelMap modelMap, HttpServletResponse response) {
		log.debug("@删除应用类型信息>>>");
		try {
			appTypeService.delete(appTypeBean);
			// A delete has nothing to return, so data is set to an empty string and success is
			// signalled by state alone.
			pageBean.setData("");
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("@删除应用类型信息异常", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + ":" + e.getMessage());

		}

		log.debug("@删除应用类型信息<<<");
		return getResult(pageBean, response, modelMap);
	}
}

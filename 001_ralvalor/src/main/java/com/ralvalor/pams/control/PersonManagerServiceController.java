/*
 * Exposes person management and person verification operations under /service/pmag/ paths. Most
 * handlers look up the PersonManagerControler bean through MdpBeanUtil on every call, pass it the
 * same request, response, model and beans, and return its result unchanged. The handlers for
 * approving and refusing a single verification call PersonManagerService directly instead. They
 * build a SessionUser from the verifier id in the request bean and render a PageBean through the
 * inherited getResult. The class is session-scoped, so Spring keeps one instance per HTTP session.
 */
package com.ralvalor.pams.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.service.PersonManagerService;

import java.net.URLDecoder;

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
 * @see：提供对外接口
 */
@Controller
@Scope("session")
public class PersonManagerServiceController extends MdpBaseControler {
	/**
	 * 日志
	 */
	private static final Logger log = LoggerFactory
			.getLogger(PersonManagerControler.class);
	/**
	 * 人员管理接口
	 */
	@Autowired
	private PersonManagerService personManagerService;

	/**
	 * 人员管理和人员审核显示主页面数据
	 * 
	 * @param request
	 * @param map
	 * @return 主页面
	 */
	@RequestMapping("/service/pmag/manage/index.do")
	public String index(HttpServletRequest request,
			HttpServletResponse reponse, ModelMap map,
			QueryPersonBean queryPersonBean, PageBean pageBean) {
		log.debug("@人员管理和人员审核显示主页面数据对外接口>>>");

		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil
				.getBean(PersonManagerControler.class);
		// This delegates to PersonManagerControler.index, so this endpoint returns the same view
		// name and fills the same ModelMap as that controller's own page handler.
		String rtn = bean.index(request, reponse, map, queryPersonBean, pageBean);
		
		log.debug("@人员管理和人员审核显示主页面数据对外接口<<<");
		return rtn;
	}

	/**
	 * 人员审核详情对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return
	 */
	@RequestMapping("/service/pmag/verify/getPersonByIdForVerify.do")
	public String getPersonByIdForVerify(HttpServletRequest request,
			PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean, ModelMap map) {
		log.debug("@人员审核详情对外接口>>>");

		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil
				.getBean(PersonManagerControler.class);
		// The argument order follows the target method's signature (request, pageBean, response,
		// bean, map), which differs from the order this handler receives them in.
		String rtn = bean.getPersonByIdForVerify(request, pageBean, response,
				queryPersonBean, map);

		log.debug("@人员审核详情对外接口<<<");
		return rtn;
	}

	/**
	 * 人员审核通过对外接口 按照@Service接口形式封装
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return json
	 */
	@RequestMapping("/service/pmag/verify/verifySuccess.do")
	public String verifySuccess(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, QueryPersonBean queryPersonBean) {
		log.debug("@审核通过对外接口>>>");
		try {
			// No logged-in session user is read here. The acting user is a new SessionUser whose
			// only set field is the id taken from verifyPersonId in the request.
			SessionUser user = new SessionUser();
			user.setUserId(queryPersonBean.getVerifyPersonId());
			// The name arrives URL-encoded and is decoded as UTF-8 before the service sees it,
			// e.g. "a+b%20c" becomes "a b c". A null name makes decode throw, so the service is
			// skipped and the exception text is returned instead.
			queryPersonBean.setName(URLDecoder.decode(queryPersonBean.getName(), "UTF-8"));
			personManagerService.verifySuccess(queryPersonBean, user);
			// State "1" marks success and is set only after the service returns. An exception
			// leaves the state unset and puts the exception message in data instead.
			pageBean.setState("1");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			pageBean.setData(e.getMessage());
		}
		log.debug("@审核通过对外接口<<<");
		// getResult from MdpBaseControler renders the PageBean in both the success and the failure
		// case.
		return getResult(pageBean, response);
	}

	/**
	 * 审核拒绝对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return json
	 */
	@RequestMapping("/service/pmag/verify/refusePerson.do")
	public String refusePerson(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, QueryPersonBean queryPersonBean) {
		log.debug("@审核拒绝对外接口>>>");
		try {
			SessionUser user = new SessionUser();
			user.setUserId(queryPersonBean.getVerifyPersonId());
			// Unlike approval, refusal passes the web context path to the service through the bean
			// and leaves the name undecoded.
			queryPersonBean.setPath(request.getContextPath());
			personManagerService.refusePerson(queryPersonBean, user);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			pageBean.setData(e.getMessage());
		}
		log.debug("@审核拒绝对外接口<<<");
		return getResult(pageBean, response);
	}

	/**
	 * 批量审核通过对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return json
	 */
	@RequestMapping("/service/pmag/manage/personBatchVerify.do")
	public String personBatchVerifySuccess(HttpServletRequest request,
			PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean) {
		log.debug("@批量审核通过对外接口>>>");

		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil
				.getBean(PersonManagerControler.class);
		// Batch approval is delegated to PersonManagerControler, unlike single approval and
		// refusal, which call the service here.
		String rtn = bean.personBatchVerifySuccess(request, pageBean, response,
				queryPersonBean);

		log.debug("@批量审核通过对外接口<<<");
		return rtn;
	}

	/**
	 * 人员管理查询人员列表对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return json
	 */
	@RequestMapping("/service/pmag/manage/getPersonListForManage.do")
	public String getPersonListForManage(HttpServletRequest request,
			PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean) {
		log.debug("@人员管理查询人员列表对外接口>>>");

		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil
				.getBean(PersonManagerControler.class);
		String rtn = bean.getPersonListForManage(request, pageBean, response,
				queryPersonBean);

		log.debug("@人员管理查询人员列表对外接口<<<");
		return rtn;
	}

	/**
	 * 删除人员信息对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return json
	 */
	@RequestMapping("/service/pmag/manage/delPerson.do")
	public String delPerson(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, QueryPersonBean queryPersonBean) {
		log.debug("@删除人员信息对外接口>>>");

		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil
				.getBean(PersonManagerControler.class);
		// Deletion is fully delegated, so its response body is whatever
		// PersonManagerControler.delPerson produces.
		String rtn = bean.delPerson(request, pageBean, response,
				queryPersonBean);

		log.debug("@删除人员信息对外接口<<<");
		return rtn;
	}
	
	/**
	 * 解除雇佣关系对外接口
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param queryPersonBean
	 * @return
	 */
	@RequestMapping("/service/pmag/manage/delRelation.do")
	public String delRelation(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean) {
		log.debug("@解除雇佣关系对外接口>>>");
		
		// 获取PersonManagerControler类
		PersonManagerControler bean = (PersonManagerControler) MdpBeanUtil.getBean(PersonManagerControler.class);
		// Ending an employment relation is delegated in the same way, and its result is returned
		// unchanged.
		String rtn = bean.delRelation(request, pageBean, response, queryPersonBean);
		
		log.debug("@解除雇佣关系对外接口<<<");
		return rtn;
		
	}
	
}

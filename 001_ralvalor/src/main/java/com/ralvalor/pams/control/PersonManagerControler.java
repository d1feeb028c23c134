/*
 * Provides the web endpoints for the person manage and verify screens. Each method hands the bound
 * QueryPersonBean, and the PageBean where paging applies, to PersonManagerService, puts any
 * returned data into the PageBean and renders it through the base class's getResult. Success is
 * marked by setting state to "1". On any exception the error is logged, the exception message
 * becomes the page data and the state keeps the value it had. The controller is session-scoped, so
 * each HTTP session gets its own instance.
 */
package com.ralvalor.pams.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.service.PersonManagerService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;

/**
 * 人员管理、人员审核（PersonManagerServiceController 的对外接口调用）
 */
@Controller
@Scope("session")
public class PersonManagerControler extends MdpBaseControler {
	private static final Logger log = LoggerFactory.getLogger(PersonManagerControler.class);

	@Autowired
	private PersonManagerService personManagerService;

	/**
	 * 人员管理和人员审核主页面：待审核人员列表
	 */
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,
			QueryPersonBean queryPersonBean, PageBean pageBean) {
		// pageBean goes to the service along with the criteria, and the list it returns replaces
		// the page data.
		try {
			pageBean.setData(personManagerService.getPersonListForVerify(queryPersonBean, pageBean));
			// State "1" is set only after the service call returns, so an exception skips it and
			// the response carries the unchanged state with the error text as data.
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("查询人员审核列表异常", e);
			pageBean.setData(e.getMessage());
		}
		// The page methods pass the ModelMap to the three-argument getResult; the methods below
		// that take no ModelMap call the two-argument form.
		return getResult(pageBean, response, map);
	}

	/**
	 * 人员审核详情
	 */
	public String getPersonByIdForVerify(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean, ModelMap map) {
		try {
			pageBean.setData(personManagerService.getPersonByIdForVerify(queryPersonBean));
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("查询人员审核详情异常", e);
			pageBean.setData(e.getMessage());
		}
		return getResult(pageBean, response, map);
	}

	/**
	 * 批量审核通过，审核人为 verifyPersonId
	 */
	public String personBatchVerifySuccess(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, QueryPersonBean queryPersonBean) {
		try {
			// The acting user given to the service is a new SessionUser whose only field set here
			// is the verifyPersonId from the bound request bean.
			SessionUser user = new SessionUser();
			user.setUserId(queryPersonBean.getVerifyPersonId());
			personManagerService.personBatchVerifySuccess(queryPersonBean, user);
			// No data is set on success, so the state alone reports the outcome.
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("批量审核通过异常", e);
			pageBean.setData(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	/**
	 * 人员管理：人员列表
	 */
	public String getPersonListForManage(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, QueryPersonBean queryPersonBean) {
		try {
			pageBean.setData(personManagerService.getPersonListForManage(queryPersonBean, pageBean));
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("查询人员管理列表异常", e);
			pageBean.setData(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	/**
	 * 删除人员
	 */
	public String delPerson(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean) {
		try {
			// The service returns nothing here, so the page sees only the state or, on failure,
			// the exception message.
			personManagerService.delPerson(queryPersonBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("删除人员异常", e);
			pageBean.setData(e.getMessage());
		}
		return getResult(pageBean, response);
	}

	/**
	 * 解除雇佣关系
	 */
	public String delRelation(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			QueryPersonBean queryPersonBean) {
		try {
			personManagerService.delRelation(queryPersonBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("解除雇佣关系异常", e);
			pageBean.setData(e.getMessage());
		}
		return getResult(pageBean, response);
	}
}

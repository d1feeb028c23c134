/*
 * Serves the feedback endpoints under /sso/feedback/mdpContorl/ by binding request parameters into
 * beans, checking that a session user exists, calling FeedbackService and writing the outcome into
 * the PageBean that getResult renders. Every JSON handler follows the same shape: mark the
 * PageBean as json, require a session user, call the service, then put the result in data and set
 * state to "1". Any exception is caught and turned into data holding the localized failure prefix
 * plus the exception message, and state is then not set to "1". This includes the controller's own
 * ControlException and ServiceException.
 */
package com.ralvalor.mdp.feedback.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;
import com.ralvalor.mdp.feedback.service.FeedbackService;

import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/sso/feedback/mdpContorl/")
public class FeedbackMdpContorl extends MdpBaseControler {
	private static final Logger log = LoggerFactory
			.getLogger(FeedbackMdpContorl.class);

	@Autowired
	private MessageManagerService messageManagerService;

	@Autowired
	private FeedbackService feedBackService;

	/**
	 * 首页展示
	 */
	@RequestMapping("index.do")
	public String index(HttpServletRequest request, PageBean pageBean,
			HttpServletResponse response, ModelMap map) {
		log.debug("@问题反馈-首页展示>>>");
		// Puts the session user into the model before rendering; the PageBean is returned as it
		// was bound from the request.
		super.setModelUser(request, map);
		log.debug("@问题反馈-首页展示<<<");
		return getResult(pageBean, response);
	}

	/**
	 * 获取给我的反馈列表
	 */
	@RequestMapping("listFeedbackForMe.do")
	public String listFeedbackForMe(FeedbackBean feedbackBean,
			PageBean pageBean, HttpServletRequest request,
			HttpServletResponse response) {
		log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MDP 获取给我的反馈列表↓↓↓↓↓↓↓↓↓↓");
		// Set before the try block so that failure responses are also rendered as JSON.
		pageBean.setType("json");
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if (user == null) {
				log.error("未登录，无权限操作！");
				throw new ControlException("未登录，无权限操作！");
			}
			// Overwrites any appOwnerId bound from request parameters with the session user's id
			// before the query runs.
			feedbackBean.setAppOwnerId(user.getUserId());
			List<FeedbackBean> feedbackBeens = feedBackService
					.listFeedbackForMe(feedbackBean, pageBean);
			pageBean.setData(feedbackBeens);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("获取给我的反馈列表出错", e);
			pageBean.setData(messageManagerService
					.getProMessage("common.message.operate.fail")
					+ e.getMessage());
		}
		log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MDP 获取给我的反馈列表↑↑↑↑↑↑↑↑↑↑");
		return getResult(pageBean, response);
	}

	/**
	 * 提交反馈回复
	 */
	@RequestMapping("reply.do")
	public String reply(FeedbackReplyBean feedbackReplyBean, PageBean pageBean,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MDP 提交反馈回复↓↓↓↓↓↓↓↓↓↓");
		pageBean.setType("json");
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if (user == null) {
				log.error("未登录，无权限操作！");
				throw new ControlException("未登录，无权限操作！");
			}
			// Both flags are fixed to "2" here, replacing whatever values the request supplied.
			feedbackReplyBean.setUserFlag("2");
			feedbackReplyBean.setIsUnread("2");
			feedBackService.reply(feedbackReplyBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("提交反馈回复", e);
			pageBean.setData(messageManagerService
					.getProMessage("common.message.operate.fail")
					+ e.getMessage());
		}
		log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MDP 提交反馈回复↑↑↑↑↑↑↑↑↑↑");
		return getResult(pageBean, response);
	}

	/**
	 * 获取反馈详情
	 */
	@RequestMapping("getFeedback.do")
	public String getFeedback(FeedbackBean feedbackBean, PageBean pageBean,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MDP 查看反馈详情↓↓↓↓↓↓↓↓↓↓");
		pageBean.setType("json");
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if (user == null) {
				log.error("未登录，无权限操作！");
				throw new ControlException("未登录，无权限操作！");
			}
			// A null or empty id is rejected before any lookup, and the thrown message ends up
			// appended to the failure text.
			if (StringUtils.isEmpty(feedbackBean.getFeedbackId())) {
				log.error("反馈信息ID[{}]为空，获取单个的反馈意见信息失败!",
						feedbackBean.getFeedbackId());
				throw new ServiceException("反馈信息ID为空，获取单个的反馈意见信息失败!");
			}
			FeedbackBean feedback = feedBackService
					.getMdpFeedback(feedbackBean.getFeedbackId());
			// The owner check runs only when a record is found. A null result skips it and is
			// returned as null data with state "1". Objects.equals also treats two null ids as a
			// match.
			if (feedback != null
					&& !Objects.equals(user.getUserId(), feedback.getAppOwnerId())) {
				log.error("无权限操作！");
				throw new ControlException("无权限操作！");
			}
			pageBean.setData(feedback);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("查看反馈详情", e);
			pageBean.setData(messageManagerService
					.getProMessage("common.message.operate.fail")
					+ e.getMessage());
		}
		log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 查看反馈详情↑↑↑↑↑↑↑↑↑↑");
		return getResult(pageBean, response);
	}

	/**
	 * 获取反馈回复列表
	 */
	@RequestMapping("listReply.do")
	public String listReply(FeedbackReplyBean feedbackReplyBean,
			PageBean pageBean, HttpServletRequest request,
			HttpServletResponse response) {
		log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MDP 获取反馈回复列表↓↓↓↓↓↓↓↓↓↓");
		pageBean.setType("json");
		try {
			SessionUser user = HttpSessionUtil.getSessionUser(request);
			if (user == null) {
				log.error("未登录，无权限操作！");
				throw new ControlException("未登录，无权限操作！");
			}
			// The bound reply bean and paging are passed through unchanged, and no owner id is set
			// on them here.
			List<FeedbackReplyBean> feedbackReplyBeens = feedBackService
					.listReply(feedbackReplyBean, pageBean);
			pageBean.setData(feedbackReplyBeens);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("获取反馈回复列表", e);
			pageBean.setData(messageManagerService
					.getProMessage("common.message.operate.fail")
					+ e.getMessage());
		}
		log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MDP 获取反馈回复列表↑↑↑↑↑↑↑↑↑↑");
		return getResult(pageBean, response);
	}

}

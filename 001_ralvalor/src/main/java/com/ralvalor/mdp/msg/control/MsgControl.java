/*
 * Spring MVC controller for the in-site messages of the logged-in user: it renders the message
 * page, returns the unread count, marks a message as read, lists messages and adds a new one. The
 * data actions bind request parameters into a MessageBean and PageBean, take the receiver from the
 * session user id where the action is per user, call MsgService, and finish through the inherited
 * getResult. On success the PageBean state is set to "1". On any exception the state is left as it
 * was, and data holds the failure text from MessageManagerService followed by the exception
 * message.
 */
package com.ralvalor.mdp.msg.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.service.MsgService;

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

@Controller()
@Scope("session")
public class MsgControl extends MdpBaseControler {

	@Autowired
	private MsgService msgService;
	
	@Autowired
	private MessageManagerService messageManagerService;
	
	private static final Logger log = LoggerFactory.getLogger(MsgControl.class);

	/**
	 * 站内信首页面
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "/sso/msg/index.do")
	public String index(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap map) {
		super.setModelUser(request, map);
		return getResult(pageBean, response);
	}
	
	/**
	 * 获取用户未读信息数量
	 * 
	 * @param request
	 * @param pageBean
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "/sso/msg/getMsgCountNoRead.do")
	public String getMsgCountNoRead(HttpServletRequest request, PageBean pageBean, HttpServletResponse response,
			ModelMap map) {
		try {
			// The user id comes from the session, so no id parameter is read for this count.
			int count = msgService.getMsgCountNoRead(HttpSessionUtil.getSessionUserId(request));
			pageBean.setData(count);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("未读信息数查询异常", e);
			pageBean.setData( messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		return getResult(pageBean, response);
	}

	/**
	 * 标注信息为已读
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param messageBean
	 * @return
	 */
	@RequestMapping(value = "/sso/msg/markeMsg.do")
	public String markeMsg(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			MessageBean messageBean) {
		try {
			// A missing msgId is raised as an exception so it takes the same catch as service
			// failures; data then holds the failure text followed by this exception's message,
			// which is that same text.
			if (messageBean.getMsgId() == null) {
				throw new RuntimeException(messageManagerService.getProMessage("common.message.operate.fail"));
			}
			// Replaces any receiverId bound from the request with the session user's id before the
			// service marks the message.
			messageBean.setReceiverId(HttpSessionUtil.getSessionUserId(request));
			msgService.markeMsg(messageBean);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.success"));
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("标记已读失败", e);
			pageBean.setData( messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		return getResult(pageBean, response);
	}

	/**
	 * 获取用户信息列表
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param messageBean
	 * @return
	 */
	@RequestMapping(value = "/sso/msg/getMsgList.do")
	public String getMsgList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean,
			MessageBean messageBean) {
		try {
			messageBean.setReceiverId(HttpSessionUtil.getSessionUserId(request));
			// Receiver and sort order are forced here, replacing bound values, so results sort by
			// ifRead and then by createDate descending.
			messageBean.setOrder("ifRead,createDate desc");
			// pageBean goes to the service along with the filter bean, and the returned list
			// becomes the response data.
			List<MessageBean> messageBeanList = msgService.getMsgList(messageBean, pageBean);
			pageBean.setData(messageBeanList);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("标记已读失败", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		return getResult(pageBean, response);
	}
	
	/**
	 * 新增站内信
	 * 
	 * @param request
	 * @param response
	 * @param pageBean
	 * @param messageBean
	 * @return
	 */
	@RequestMapping(value = "/msg/addMsgInfo.do")
	public String addMsgInfo(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, MessageBean messageBean) {
		log.debug("收到新增站内信请求>>>");
		try {
			// The bean is saved as bound from the request, with no field taken from the session;
			// on success only state "1" is set and data is left as it was.
			msgService.addMessage(messageBean);
			pageBean.setState("1");
		} catch (Exception e) {
			log.error("新增站内信失败", e);
			pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
		}
		log.debug("新增站内信结束<<<<");
		return getResult(pageBean, response);
	}

}

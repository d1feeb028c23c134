/*
 * Serves the exception-report side of the feedback module: an entry page, list and detail queries
 * for reported exceptions, an unread count, submitting a solution, and listing and reading
 * solutions. Each handler logs its parameters, delegates to FeedbackExceptionService, puts the
 * result into the bound PageBean and renders it through the inherited getResult. Handlers that act
 * for the current user take the user id, and for solutions also the name, from the HTTP session
 * instead of the request. Most handlers catch every exception and only log it, so a failed query
 * still returns a response with no data set; countExceptionUnread and solveException put a
 * fallback value in the result instead.
 */
package com.ralvalor.mdp.feedback.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionSolutionBean;
import com.ralvalor.mdp.feedback.service.FeedbackExceptionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping
public class ExceptionReportMdpControl extends MdpBaseControler {

    @Autowired
    private FeedbackExceptionService feedbackExceptionService;

    @Autowired
    private MessageManagerService messageManagerService;

    private static final String SUCCESS = "success";

    private static final Logger log = LoggerFactory.getLogger(FeedbackMdpContorl.class);

    @RequestMapping(value = {"/sso/exceptionReportMdpControl/toExceptionPage.do"})
    public String toExceptionPage(
            HttpServletRequest request,
             HttpServletResponse response, PageBean pageBean, ModelMap modelMap) {

        log.debug("@导航到异常上报首页>>>");

        try {
            pageBean.setState("1");

        } catch (Exception e) {
            log.error("@导航到异常无权限页面", e);
            // On failure the data becomes the message looked up under
            // "common.message.operate.fail" with the exception text appended.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        // Runs whether or not the try failed, passing request and modelMap to the inherited
        // setModelUser before the page is rendered with the same modelMap.
        super.setModelUser(request, modelMap);

        log.debug("@导航到异常上报首页<<<");

        return getResult(pageBean, response, modelMap);
    }

    /**
     * 获取异常列表
     */
    @RequestMapping(value = "/exceptionReportMdpControl/listException.do")
    public String listException(FeedbackExceptionBean feedbackExceptionBean
            , PageBean pageBean, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-PAMS 获取异常列表↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", JsonUtils.toJsonStr(feedbackExceptionBean));

        try {
            // Replaces whatever order the client sent, so results come sorted newest first by
            // feedbackTimestamp.
            feedbackExceptionBean.setOrder("obj.feedbackTimestamp desc");
            List<FeedbackExceptionBean> feedbackExceptionBeens = feedbackExceptionService.listExceptionForManager(feedbackExceptionBean, pageBean);
            pageBean.setData(feedbackExceptionBeens);
        } catch (Exception e) {
            log.error("获取异常列表出错", e);
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-PAMS 获取异常列表↑↑↑↑↑↑↑↑↑↑");

        // Unlike the other handlers, this one goes through returnJsonPage, which sets the response
        // type to json first.
        return returnJsonPage(pageBean, response);
    }

    /**
     * 获取我的异常
     */
    @RequestMapping(value = "/exceptionReportMdpControl/listExceptionForMe.do")
    public String listExceptionForMe(FeedbackExceptionBean feedbackExceptionBean, PageBean pageBean,
                                  HttpServletRequest request,  HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 查看上报给我的异常信息↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", JsonUtils.toJsonStr(feedbackExceptionBean));

        try {
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            // The owner id comes from the session and replaces any appOwnerId bound from the
            // request, so the query is scoped to the logged-in user rather than a client-chosen
            // owner.
            feedbackExceptionBean.setAppOwnerId(user.getUserId());
            List<FeedbackExceptionBean> feedbackExceptionBeens = feedbackExceptionService.listExceptionForMe(feedbackExceptionBean, pageBean);
            pageBean.setData(feedbackExceptionBeens);
        } catch (Exception e) {
            log.error("查看上报给我的异常信息出错", e);
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 查看上报给我的异常信息↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * 获取我的异常未读数量
     */
    @RequestMapping(value = "/exceptionReportMdpControl/countExceptionUnread.do")
    public String countExceptionUnread(FeedbackExceptionBean feedbackExceptionBean,
                                       PageBean pageBean,
                                       HttpServletRequest request,  HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 获取未读异常数量↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", JsonUtils.toJsonStr(feedbackExceptionBean));

        Map<String, Object> result = new HashMap<String, Object>();
        // Starts at 0, so a failed lookup still answers with count 0, the same as having no unread
        // exceptions.
        int count = 0;

        try {
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            // Scoped to the session user in the same way as listExceptionForMe.
            feedbackExceptionBean.setAppOwnerId(user.getUserId());
            count = feedbackExceptionService.countExceptionUnread(feedbackExceptionBean);
        } catch (Exception e) {
            log.error("获取未读异常数量出错", e);
        }

        result.put("count", count);
        pageBean.setData(result);

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 获取未读异常数量↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * 解决异常
     */
    @RequestMapping(value = "/exceptionReportMdpControl/solveException.do")
    public String solveException(FeedbackExceptionSolutionBean feedbackExceptionSolutionBean,
                                 PageBean pageBean,
                                 HttpServletRequest request, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 解决异常信息↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", JsonUtils.toJsonStr(feedbackExceptionSolutionBean));

        Map<String, Object> result = new HashMap<String, Object>();

        boolean success = true;
        String msg = "";
        try {
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            // The solver is recorded from the session, not from request fields, before the service
            // stores the solution.
            feedbackExceptionSolutionBean.setSolutionUserId(user.getUserId());
            feedbackExceptionSolutionBean.setSolutionUserName(user.getUserName());
            feedbackExceptionService.solveException(feedbackExceptionSolutionBean);
        } catch (Exception e) {
            log.error("解决异常信息出错", e);
            success = false;
            msg = e.getMessage();
        }

        // The client gets {success: true, msg: ""} on success or {success: false, msg: the
        // exception message} on failure; this map is set as the data either way.
        result.put(SUCCESS, success);
        result.put("msg", msg);
        pageBean.setData(result);

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 解决异常信息↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * 获取异常详情
     */
    @RequestMapping(value = "/exceptionReportMdpControl/getException.do")
    public String getException(String exceptionId, PageBean pageBean, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 获取异常信息详情↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", exceptionId);

        try {
            FeedbackExceptionBean exceptionBean = feedbackExceptionService.getException(exceptionId);
            // Marking runs only after the fetch succeeds and before the bean is returned; if
            // either call throws, the data stays unset.
            feedbackExceptionService.markFeedbackException(exceptionBean);
            pageBean.setData(exceptionBean);
        } catch (Exception e) {
            log.error("获取异常信息详情出错", e);
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 获取异常信息详情↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * 获取异常解决列表
     */
    @RequestMapping(value = "/exceptionReportMdpControl/listExceptionSolution.do")
    public String listExceptionSolution(FeedbackExceptionSolutionBean feedbackExceptionSolutionBean,
                                        PageBean pageBean, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 获取异常信息解决列表↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", feedbackExceptionSolutionBean);
        try {
            // Passes the request-bound bean to the service as given, with no session scoping,
            // unlike the handlers for the current user's exceptions.
            List<FeedbackExceptionSolutionBean> feedbackExceptionSolutionBeens = feedbackExceptionService.listExceptionSolution(feedbackExceptionSolutionBean, pageBean);
            pageBean.setData(feedbackExceptionSolutionBeens);
        } catch (Exception e) {
            log.error("获取异常信息解决列表出错", e);
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 获取异常信息解决列表↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * 获取异常解决详情
     */
    @RequestMapping(value = "/exceptionReportMdpControl/getExceptionSolution.do")
    public String getExceptionSolution(String solutionId, PageBean pageBean, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈-MDP 获取异常信息解决详情↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", solutionId);

        try {
            // Unlike getException, no marking call follows the fetch here.
            FeedbackExceptionSolutionBean exceptionSolution = feedbackExceptionService.getExceptionSolution(solutionId);
            pageBean.setData(exceptionSolution);
        } catch (Exception e) {
            log.error("获取异常信息解决详情出错", e);
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-MDP 获取异常信息解决详情↑↑↑↑↑↑↑↑↑↑");

        return getResult(pageBean, response);
    }

    /**
     * Sets the response type to json before calling the shared getResult; only listException uses
     * this helper.
     */
    private String returnJsonPage(PageBean pageBean, HttpServletResponse response) {
        pageBean.setType("json");
        return getResult(pageBean, response);
    }
}

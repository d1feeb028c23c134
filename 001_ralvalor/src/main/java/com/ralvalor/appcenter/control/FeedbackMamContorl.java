/*
 * Handles the MAM side of feedback: submitting feedback, listing and viewing it, posting and
 * viewing replies, and receiving automatic exception reports. Each handler builds its input bean,
 * sets fixed flag values and calls FeedbackService or FeedbackExceptionService. It then records
 * either state "1" with any result in the PageBean, or state "0" with an error text. All handlers
 * finish through returnJsonPage, which marks the PageBean as JSON before the inherited getResult
 * writes it. The feedback and reply handlers read their input through getRequestDataString, while
 * the two exception handlers parse a jsonData request parameter with JsonUtils.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;
import com.ralvalor.mdp.feedback.service.FeedbackExceptionService;
import com.ralvalor.mdp.feedback.service.FeedbackService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The class-level mapping is prefixed to every handler path, so feedback.do is served at
 * /feedback/mamContorl/feedback.do.
 */
@Controller
@RequestMapping("/feedback/mamContorl/")
public class FeedbackMamContorl extends MdpBaseControler {

    private static final Logger log = LoggerFactory.getLogger(FeedbackMamContorl.class);

    @Autowired
    private FeedbackService feedBackService;

    @Autowired
    private MessageManagerService messageManagerService;

    /**
     * 异常信息反馈
     */
    @Autowired
    private FeedbackExceptionService feedbackExceptionService;


    /**
     * Saves a new feedback entry. The FeedbackBean that Spring bound is discarded and replaced by
     * the object getRequestDataString builds from the request.
     */
    @RequestMapping("feedback.do")
    public String feedback(FeedbackBean feedbackBean, PageBean pageBean, HttpServletRequest request, HttpServletResponse response){
        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈--MAM--提交反馈↓↓↓↓↓↓↓↓↓↓");
        try{
            feedbackBean = getRequestDataString(request, FeedbackBean.class);
            // Both flags are fixed to "1" whatever the request sent, before the service stores the
            // entry.
            feedbackBean.setUserFlag("1");
            feedbackBean.setIsUnread("1");
            feedBackService.feedback(feedbackBean);
            pageBean.setState("1");
        }catch (Exception e){
            log.error("提交反馈出错",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈--MAM--提交反馈↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean, response);
    }

    /**
     * Lists feedback for client type 1, paged through the bound PageBean, then has the service add
     * logo data to the entries before returning them.
     */
    @RequestMapping("listFeedback.do")
    public String listFeedback(FeedbackBean feedbackBean, PageBean pageBean, HttpServletRequest request, HttpServletResponse response){
        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈--MAM--获取反馈列表↓↓↓↓↓↓↓↓↓↓");
        try{
            feedbackBean = getRequestDataString(request, FeedbackBean.class);
            // The sort clause is passed to the service as descending feedbackTimestamp, so the
            // latest entry comes first.
            feedbackBean.setOrder("obj.feedbackTimestamp desc");
            // Fixed to 1 for this endpoint, replacing any client type in the request data.
            feedbackBean.setClientType(1);
            List<FeedbackBean> feedbackBeens = feedBackService.listMyFeedback(feedbackBean,pageBean);
            // The list from the first call is replaced by the one fullFeedBackWithLogo returns,
            // and that list becomes the response data.
            feedbackBeens = feedBackService.fullFeedBackWithLogo(feedbackBeens);
            pageBean.setState("1");
            pageBean.setData(feedbackBeens);
        }catch (Exception e){
            log.error("获取反馈列表出错",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈--MAM--获取反馈列表↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean,response);
    }


    /**
     * 提交回复
     * @param replyBean
     * @param pageBean
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("reply.do")
    public String reply(FeedbackReplyBean replyBean, PageBean pageBean, HttpServletRequest request, HttpServletResponse response){
        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MAM 提交反馈回复↓↓↓↓↓↓↓↓↓↓");
        try{
            replyBean = getRequestDataString(request, FeedbackReplyBean.class);
            // As with new feedback, both flags are forced to "1" before the reply is stored.
            replyBean.setUserFlag("1");
            replyBean.setIsUnread("1");
            feedBackService.reply(replyBean);
            pageBean.setState("1");
        }catch (Exception e){
            log.error("提交反馈回复失败",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MAM 提交反馈回复↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean,response);
    }

    /**
     * 查看详情
     * @param bean
     * @param pageBean
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("getFeedback.do")
    public String getFeedback(FeedbackBean bean, PageBean pageBean, HttpServletRequest request, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MAM 查看反馈详情↓↓↓↓↓↓↓↓↓↓");

        try {
            bean = getRequestDataString(request,FeedbackBean.class);
            // Only feedbackId is taken from the request data; the service looks up the full record
            // by it.
            FeedbackBean feedback = feedBackService.getMamFeedback(bean.getFeedbackId());
            pageBean.setData(feedback);
            pageBean.setState("1");
        }catch (Exception e){
            log.error("查看反馈详情出错",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MAM 查看反馈详情↑↑↑↑↑↑↑↑↑↑");

        return returnJsonPage(pageBean,response);
    }


    /**
     * 回复列表
     * @param bean
     * @param pageBean
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("listReply.do")
    public String listReply(FeedbackReplyBean bean ,PageBean pageBean, HttpServletRequest request, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MAM 获取反馈回复列表↓↓↓↓↓↓↓↓↓↓");

        try{
            bean = getRequestDataString(request,FeedbackReplyBean.class);
            // The whole request bean and the PageBean both go to the service, so filter fields and
            // paging settings reach the reply query together.
            List<FeedbackReplyBean> feedbackReplyBeens = feedBackService.listMamReply(bean,pageBean);
            pageBean.setState("1");
            pageBean.setData(feedbackReplyBeens);
        }catch (Exception e){
            log.error("获取反馈回复列表出错",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MAM 获取反馈回复列表↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean,response);
    }

    /**
     * 查看反馈回复详情
     * @param bean
     * @param pageBean
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("getReply.do")
    public String getReply(FeedbackReplyBean bean, PageBean pageBean, HttpServletRequest request, HttpServletResponse response) {

        log.debug("↓↓↓↓↓↓↓↓↓↓问题反馈-MAM 查看反馈回复详情↓↓↓↓↓↓↓↓↓↓");

        try{
            bean = getRequestDataString(request,FeedbackReplyBean.class);
            // Only replyId is taken from the request data to fetch the single reply.
            FeedbackReplyBean reply = feedBackService.getReply(bean.getReplyId());
            pageBean.setState("1");
            pageBean.setData(reply);
        }catch (Exception e){
            log.error("查看反馈回复详情出错",e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }

        log.debug("↑↑↑↑↑↑↑↑↑↑问题反馈-MAM 查看反馈回复详情↑↑↑↑↑↑↑↑↑↑");

        return returnJsonPage(pageBean,response);
    }

    /**
     * 异常自动上报接口
     */
    @RequestMapping("reportException.do")
    public String reportException(String jsonData,PageBean pageBean, HttpServletResponse response) {
        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈- 异常自动上报↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数：{}", jsonData);

        // This call sits outside the try block, so any exception it throws leaves the handler
        // without a state-0 reply.
        FeedbackExceptionBean exceptionBean = JsonUtils.readValue(jsonData,
                FeedbackExceptionBean.class);
        try {
            exceptionBean.setIsUnread("1");
            feedbackExceptionService.reportException(exceptionBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("异常自动上报失败", e);
            pageBean.setState("0");
            // Exception reports put the raw exception message in errorMsg, instead of the
            // localized text in data that the other handlers use.
            pageBean.setErrorMsg(e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-终端SDK 异常自动上报↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean, response);
    }

    /**
     * 异常自动上报接口
     * @param jsonData 异常消息实体集合
     */
    @RequestMapping("reportExceptions.do")
    public String reportExceptions(String jsonData,PageBean pageBean,HttpServletResponse response){
        log.debug("↓↓↓↓↓↓↓↓↓↓意见反馈- 异常自动上报↓↓↓↓↓↓↓↓↓↓");
        log.debug("参数:{}",jsonData);

        // The raw List cast relies on JsonUtils building FeedbackExceptionBean elements. This
        // parse is also outside the try block.
        List<FeedbackExceptionBean> exceptionBeans = (List) JsonUtils.readMapListObjectValue(jsonData,List.class,FeedbackExceptionBean.class);
        try {
            // Every report in the batch is marked unread before the whole list goes to the service
            // in one call.
            for (FeedbackExceptionBean fb : exceptionBeans) {
                fb.setIsUnread("1");
            }
            feedbackExceptionService.reportException(exceptionBeans);
            pageBean.setState("1");
        }catch (Exception e){
            log.error("异常自动上报失败",e);
            pageBean.setState("0");
            pageBean.setErrorMsg(e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑意见反馈-终端SDK 异常自动上报↑↑↑↑↑↑↑↑↑↑");
        return returnJsonPage(pageBean,response);
    }



    /**
     * Sets the type to json before getResult, so every handler in this class answers as JSON.
     */
    private String returnJsonPage(PageBean pageBean, HttpServletResponse response) {
        pageBean.setType("json");
        return getResult(pageBean, response);
    }
}

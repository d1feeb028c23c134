/*
 * Serves the mobile client's JSON endpoints for app reviews: listing reviews and their replies,
 * reading an app's score summary, posting and deleting reviews and replies, and telling whether a
 * user has already reviewed a version. Every handler follows the same path: parse the request body
 * into a bean, copy shared properties onto the PageBean, check required fields, call the review or
 * reply service, then put the payload and state "1" on the PageBean and render it through
 * getResult. Any exception is caught and replaces the payload with a failure message plus the
 * exception text. Write operations first require that the acting person is the terminal user in
 * the session, then resolve that person through the personnel interface.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.service.AppReviewReplyService;
import com.ralvalor.mdp.review.service.AppReviewService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.smcs.bean.LogType;
import com.ralvalor.smcs.service.SmcsReportService;
import com.ralvalor.smcs.translate.TranslateFactory;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session-scoped, so each HTTP session gets its own controller instance. Its only fields are the
 * logger and injected services, so handlers share no per-request state.
 */
@Controller
@Scope(value = "session")
public class ReviewReplyControl extends MdpBaseControler {
    private static final Logger log = LoggerFactory.getLogger(ReviewReplyControl.class);

    /**
     * Supplies the localized failure prefix that every handler puts in front of the exception
     * message when a call fails.
     */
    @Autowired
    private MessageManagerService messageManagerService;
    
    /**
     * Used only by getUserById to resolve person ids into personnel records.
     */
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    @Autowired
    private AppReviewService appReviewService;
    @Autowired
    private AppReviewReplyService appReviewReplyService;

    /**
     * Receives the audit record for the review-list query, which is the only handler here that
     * reports to it.
     */
    @Autowired
    private SmcsReportService smcsReportService;

    /**
     * 查询某个应用所有的评论
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewList.do")
    public String appReviewList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewBean bean) {
        // Returns one page of reviews for an app, plus the creation time of the last review on the
        // page, which the client can use to ask for the next page.
        log.debug("@MAM端应用评论列表信息接口>>>");
        // The JSON type is set before the try block here, so it is already in place when the
        // finally block hands pageBean to the report service.
        pageBean.setType("json");

        // Stays null if parsing the request throws, so the audit record then carries no query
        // parameters.
        Object queryParameter = null;
        try {
            //获取入参数并检查入参的合法性
            bean = getRequestDataString(request, AppReviewBean.class);
            queryParameter = bean;
            if (bean == null) {
                if(log.isDebugEnabled()) {log.error("缺少参数");}
                throw new RuntimeException("缺少参数");
            }
            // Copies every property whose name the bean and the PageBean share onto pageBean, so
            // paging values sent in the body reach the service query. This runs before validation,
            // so it happens even when the request is then rejected.
            BeanUtils.copyProperties(bean, pageBean);
            if (StringUtil.isEmp(bean.getAppId())) {
                if(log.isDebugEnabled()) {log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));}
                throw new RuntimeException("缺少必要参数");
            }

            Map<String, Object> data = new HashMap<>();
            List<AppReviewBean> list = appReviewService.getAppReviewList(bean, pageBean);
            if (list != null && !list.isEmpty()) {
                // The timestamp is the last element's createDate in epoch milliseconds. For
                // example, a page whose final review has createDate 1,000 ms yields timestamp
                // 1000. A review in the list with a null createDate would throw here and send the
                // request down the failure path.
                data.put("timestamp", list.get(list.size() - 1).getCreateDate().getTime());
                data.put("arList", list);
            } else {
                // An empty or null result gives timestamp 0 and a null arList rather than an empty
                // list, so clients must handle the null.
                data.put("timestamp", 0);
                data.put("arList", null);
            }

            pageBean.setData(data);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论列表信息接口异常", e);
            // Failure keeps whatever state pageBean already had, because only the success path
            // sets state "1". The payload becomes the message prefix with the exception text
            // appended, e.g. the missing-parameter text thrown above.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }finally {
            // Runs on both success and failure, so every call to this endpoint is recorded as a
            // query, with the final pageBean as its outcome.
            smcsReportService.addQueueMessage(request,"终端查询应用评论", LogType.QUERY, queryParameter, pageBean, TranslateFactory.terminalQueryAppCommentsTranslation);
        }
        log.debug("@MAM端应用评论列表信息接口<<<");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 获取评论人的评论列表
     */
    @RequestMapping("/clientReviewReplyApi/appReviewerReviewList.do")
    public String appReviewerReviewList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewBean bean) {
        log.debug("@MAM端应用评论人评论列表信息接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            // Both the app id and the reviewer id are required. The reviewer must also resolve to
            // an existing person before any reviews are listed.
            if (StringUtil.isEmp(bean.getAppId()) || StringUtil.isEmp(bean.getArReviewerId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }
            
            MDPAndPolice user = getUserById(bean.getArReviewerId());
            if (user == null) {
                log.error("用户信息[{}]不存在", bean.getArReviewerId());
                throw new RuntimeException("用户信息不存在");
            }
           
            Map<String, Object> data = new HashMap<>();
            // Uses the same service query as appReviewList and passes the whole bean. Any
            // filtering by reviewer depends on the fields the service reads from the bean.
            List<AppReviewBean> list = appReviewService.getAppReviewList(bean, pageBean);
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1).getCreateDate().getTime());
                data.put("arList", list);
            } else {
                data.put("timestamp", 0);
                data.put("arList", null);
            }

            pageBean.setData(data);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论人评论列表信息异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论人评论列表信息<<<");
        // Unlike appReviewList, the JSON type is set after the try block, so it applies on both
        // the success and failure paths just before rendering.
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 查询某个应用评论的总分
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewScoreInfo.do")
    public String appReviewScoreInfo(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewReplyBean bean) {
        log.debug("@MAM端应用评论列表得分信息接口>>>");
        //获取入参数并检查入参的合法性
        try {
        	bean = getRequestDataString(request, AppReviewReplyBean.class);
            if (bean == null) {
                if(log.isDebugEnabled()) {log.error("缺少参数");}
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            if (StringUtil.isEmp(bean.getAppId())) {
                if(log.isDebugEnabled()) {log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));}
                throw new RuntimeException("缺少必要参数");
            }

            // The score summary bean from the service is returned as the payload unchanged. A null
            // result still counts as success.
            AppCountBean appCountBean = appReviewService.getAppCountBeanByAppId(bean.getAppId());

            pageBean.setData(appCountBean);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论列表得分信息接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("MAM端@应用评论列表得分信息接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 查询评论的回复列表
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewReplyList.do")
    public String appReviewReplyList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewReplyBean bean) {
        log.debug("@MAM端应用评论回复列表接口>>>");

        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewReplyBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            // Only the review id is required, because replies are listed per review and not per
            // app.
            if (StringUtil.isEmp(bean.getArId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }

            Map<String, Object> data = new HashMap<>();
            // The replies come from the service's personnel-aware listing. They get the same
            // timestamp and arList packaging as reviews, including timestamp 0 and a null arList
            // when empty.
            List<AppReviewReplyBean> list = appReviewReplyService.getPamsAppReviewReplyList(bean, pageBean);
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1).getCreateDate().getTime());
                data.put("arList", list);
            } else {
                data.put("timestamp", 0);
                data.put("arList", null);
            }

            pageBean.setData(data);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论回复列表接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论回复列表接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 查询评论人的评论信息
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewerNewReview.do")
    public String appReviewerNewReview(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewBean bean) {
        log.debug("@MAM端应用评论人最新评论信息接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            // Only the app id is checked. The lookup receives the whole bean, so any reviewer or
            // version filter comes from what the client sent.
            if (StringUtil.isEmp(bean.getAppId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }
            AppReviewBean appReviewBean = appReviewService.getNewAppReview(bean);
            // A null result is returned as a null payload with success state, so "no review" is
            // not reported as an error.
            pageBean.setData(appReviewBean);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论人最新评论信息接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论人最新评论信息接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 评论应用
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewer.do")
    public String appReviewer(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewBean bean) {
        log.debug("@MAM端应用评论接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);

            // A review needs an app id, app version, reviewer id and score, and at least one of
            // free-text content or options. For example, a request with a score and options but no
            // content passes, but one with neither content nor options fails.
            if (StringUtil.isEmp(bean.getAppId()) || StringUtil.isEmp(bean.getAppVersion())||StringUtil.isEmp(bean.getArReviewerId())||null==bean.getArScore()
                    ||(StringUtil.isEmp(bean.getArContent())&&StringUtil.isEmp(bean.getArOptions()))) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }
            // Runs before the personnel lookup, so a request that names anyone other than the
            // session's terminal user is rejected without querying personnel.
            checkTerminalUser(request, bean.getArReviewerId(), "评论人员被修改");
            MDPAndPolice user = getUserById(bean.getArReviewerId());
            if (user == null) {
                log.error("用户信息[{}]不存在", bean.getArReviewerId());
                throw new RuntimeException("用户信息不存在");
            }
            // The reviewer's display name is taken from the personnel record, not from the client,
            // so the stored name matches the verified id.
            bean.setArReviewerName(user.getName());
            // New reviews are stored with read flag 1 and platform "1" regardless of what the
            // client sent in those fields.
            bean.setRead(1L);
            bean.setAppPlatform("1");
            appReviewService.commentAppReview(bean);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 评论评论的回复
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewReply.do")
    public String appReviewReply(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewReplyBean bean) {
        log.debug("@MAM端应用评论回复接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewReplyBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            // The replier id, the reply text and the id of the person being replied to are all
            // required. No review id is checked here.
            if (StringUtil.isEmp(bean.getArrReplyerId()) || StringUtil.isEmp(bean.getArrContent())||StringUtil.isEmp(bean.getOriginReplyerId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }
            // The replier must be the session's terminal user, the same ownership rule that
            // posting a review applies.
            checkTerminalUser(request, bean.getArrReplyerId(), "回复人员被修改");
            MDPAndPolice user = getUserById(bean.getArrReplyerId());
            if (user == null) {
                log.error("用户信息[{}]不存在", bean.getArrReplyerId());
                throw new RuntimeException("用户信息不存在");
            }
            // The name comes from the personnel record, and the user flag "1" and read flag 1
            // override any client-supplied values before saving.
            bean.setArrReplyerName(user.getName());
            bean.setUserFlag("1");
            bean.setRead(1L);
            appReviewReplyService.commentAppReviewReply(bean);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论回复接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论回复接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 删除评论的回复
     *
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param bean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewReplyDel.do")
    public String appReviewReplyDel(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppReviewReplyBean bean) {
        log.debug("@MAM端应用评论回复删除接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	bean = getRequestDataString(request, AppReviewReplyBean.class);
            if (bean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(bean, pageBean);
            // Both the deleting person and the reply id are required. Whether that person may
            // delete this reply is left to the service, which also receives the looked-up name.
            if (StringUtil.isEmp(bean.getDelPersonId()) || StringUtil.isEmp(bean.getArrId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(bean));
                throw new RuntimeException("缺少必要参数");
            }
            // The deleting person must be the session's terminal user. Otherwise the given message
            // becomes the failure text.
            checkTerminalUser(request, bean.getDelPersonId(), "删除人员被修改");
            MDPAndPolice user = getUserById(bean.getDelPersonId());
            if (user == null) {
                log.error("用户信息[{}]不存在", bean.getDelPersonId());
                throw new RuntimeException("用户信息不存在");
            }
            bean.setDelPersonName(user.getName());

            appReviewReplyService.delAppReviewReply(bean);
            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.error("@MAM端应用评论回复删除接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论回复删除接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 删除评论
     *
     * @param request
     * @param response
     * @param pageBean
     * @param appReviewBean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/appReviewDel.do")
    public String appReviewDel(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, AppReviewBean appReviewBean) {
        log.debug("@MAM端应用评论删除接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	appReviewBean = getRequestDataString(request, AppReviewBean.class);
            if (appReviewBean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(appReviewBean, pageBean);

            // Missing fields here raise ControlException rather than RuntimeException. Both are
            // handled by the same catch and give the same failure payload.
            if (StringUtil.isEmp(appReviewBean.getDelPersonId()) || StringUtil.isEmp(appReviewBean.getArId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(appReviewBean));
                throw new ControlException("缺少必要参数");
            }
            checkTerminalUser(request, appReviewBean.getDelPersonId(), "删除人员被修改");

            // The person is looked up only to confirm that it exists. Unlike reply deletion, no
            // name is copied onto the bean before the service call.
            MDPAndPolice user = getUserById(appReviewBean.getDelPersonId());
            if (user == null) {
                log.error("用户信息[{}]不存在", appReviewBean.getDelPersonId());
                throw new RuntimeException("用户信息不存在");
            }

            appReviewService.delAppReview(appReviewBean);

            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.debug("@MAM端应用评论删除接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端应用评论删除接口<<<");
        pageBean.setType("json");
        // Uses the getResult overload that takes no ModelMap, since this handler does not receive
        // one.
        return getResult(pageBean, response);
    }

    /**
     * 判断用户是否已评论
     *
     * @param request
     * @param response
     * @param appReviewBean
     * @param pageBean
     * @return
     */
    @RequestMapping("/clientReviewReplyApi/ifReview.do")
    public String ifReview(HttpServletRequest request, HttpServletResponse response, AppReviewBean appReviewBean, PageBean pageBean) {
        log.debug("@MAM端判断用户是否已评论接口>>>");
        try {
            //获取入参数并检查入参的合法性
        	appReviewBean = getRequestDataString(request, AppReviewBean.class);
        	
            // The app id, reviewer id and app version are required, so the check is made per app
            // version. Validation runs before the property copy, the reverse of the other
            // handlers.
            if (StringUtil.isEmp(appReviewBean.getAppId()) || StringUtil.isEmp(appReviewBean.getArReviewerId())||StringUtil.isEmp(appReviewBean.getAppVersion())) {
                log.error("缺少必要参数{[]}", JsonUtils.toJsonStr(appReviewBean));
                throw new ControlException("缺少必要参数");
            }

            BeanUtils.copyProperties(appReviewBean, pageBean);

            MDPAndPolice user = getUserById(appReviewBean.getArReviewerId());
            if (user == null) {
                log.error("用户信息[{}]不存在", appReviewBean.getArReviewerId());
                throw new ControlException("用户信息不存在");
            }

            // Uses the same lookup as appReviewerNewReview, but only whether it returned a review
            // matters here.
            AppReviewBean arBean = appReviewService.getNewAppReview(appReviewBean);

            // The payload is the string "0" when no review exists and "1" when one does, separate
            // from the state field, which is "1" for any call that completes.
            if (arBean == null) {
                pageBean.setData("0");
            }else {
                pageBean.setData("1");
            }

            pageBean.setState("1");// 1代表成功
        } catch (Exception e) {
            log.debug("@MAM端判断用户是否已评论接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+ e.getMessage());
        }
        log.debug("@MAM端判断用户是否已评论接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }
    
    /**
     * 请求中的人员须是终端登录（loginNew.do）的用户
     */
    private void checkTerminalUser(HttpServletRequest request, String personId, String message) {
        // The terminal user comes from the HTTP session, so this check only passes for requests
        // made within a logged-in client session.
        UasUserInfo terminalUser = HttpSessionUtil.getAppClientSessionUser(request);
        // No session user, or a session user whose id differs from personId, causes the given
        // message to be thrown and end up in the failure payload. personId.equals needs a non-null
        // id, and each caller runs its required-field check first.
        if (terminalUser == null || !personId.equals(terminalUser.getId())) {
            throw new RuntimeException(message);
        }
    }

    /**
     * Queries personnel by id alone, with null as the first argument, and returns the first match.
     * For example, if two records share the id, the first one in the returned list is used. An
     * empty or null result gives null, which each caller turns into a user-not-found failure.
     */
    private MDPAndPolice getUserById(String userId) {
        QueryParam param = new QueryParam();
        param.setId(userId);
        List<MDPAndPolice> list = pamsInterfaceService.queryMDPAndPolice(null, param);
        if (list!=null&&!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}

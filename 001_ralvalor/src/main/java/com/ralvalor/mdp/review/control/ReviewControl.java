/*
 * Serves JSON endpoints for app reviews and their replies: listing reviews for an app or for the
 * logged-in user, listing replies to a review, posting and deleting replies, viewing a review's
 * detail and posting a review. Each handler has the same shape: it checks request parameters and,
 * on the /sso paths, the session user; it calls the review or reply service; it stores the result
 * in the PageBean with state "1", or on any exception stores the localized failure text followed
 * by the exception message; it then sets type json and hands the PageBean to getResult. Person ids
 * are checked and resolved through the PAMS interface service. Because the controller is
 * session-scoped, Spring creates one instance per HTTP session.
 */
package com.ralvalor.mdp.review.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.dict.service.DictService;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.service.AppReviewReplyService;
import com.ralvalor.mdp.review.service.AppReviewService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class ReviewControl extends MdpBaseControler {

    /**
     * Looked up by validAppId to read an app's status.
     */
    @Autowired
    private MyAppService myAppService;

    /**
     * Supplies the localized text for "common.message.operate.fail", which every handler puts in
     * front of the exception message on failure.
     */
    @Autowired
    private MessageManagerService messageManagerService;
    
    @Autowired
    private AppReviewService appReviewService;
    
    @Autowired
    private AppReviewReplyService appReviewReplyService;
    
    /**
     * Queried by validPersonId and getUserById with only the id set, to check for and load a
     * person record.
     */
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    
    @Autowired
    private DictService dictService;

    private static final Logger log = LoggerFactory.getLogger(ReviewControl.class);

    /**
     * Calls super.setModelUser on the request and model, then builds the response with getResult
     * from the PageBean exactly as request binding produced it.
     */
    @RequestMapping("/sso/webReviewReplyApi/index.do")
    public String index(HttpServletRequest request, PageBean pageBean,
            HttpServletResponse response, ModelMap map) {
        log.debug("@应用评论-首页展示>>>");
        super.setModelUser(request, map);
        log.debug("@应用评论-首页展示<<<");
        return getResult(pageBean, response);
    }

    /**
     * Path without the /sso prefix: appId is required but no user is taken from the session, so
     * the query is filtered only by what the client binds into queryBean. Read values are
     * collapsed to 0 or 1: stored 1 and 5 become 0 and everything else, including 4, becomes 1;
     * for example [1, 4, 2] becomes [0, 1, 1].
     */
    @RequestMapping("/webReviewReplyApi/appReviewList.do")
    public String appReviewListUnSSO(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean,
            AppReviewBean queryBean) {
        log.debug("@MDP端某个应用评论列表信息>>>");
        try {
            if (queryBean == null) {
                if (log.isDebugEnabled()) {
                    log.error("缺少参数");
                }
                // A null bean is rejected with a plain RuntimeException; like the ControlException
                // below, it lands in the catch and becomes a failure message.
                throw new RuntimeException("缺少参数");
            }
            if (StringUtil.isEmp(queryBean.getAppId())) {
                throw new ControlException("缺少主要参数");
            }
            List<AppReviewBean> list = appReviewService.getAppReviewList(
                    queryBean, pageBean);
            if (list != null && list.size() > 0) {
                for (AppReviewBean appReviewBean : list) {
                    if (appReviewBean.getRead() == 1
                            || appReviewBean.getRead() == 5) {
                        appReviewBean.setRead(0L);
                    } else {
                        appReviewBean.setRead(1L);
                    }
                }
            }
            // timestamp is the createDate, in epoch milliseconds, of the last row of the page, so
            // it depends on the order the service returns; on a null or empty list the map stays
            // empty and neither key is sent.
            Map<String, Object> data = new HashMap<String, Object>();
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1)
                        .getCreateDate().getTime());
                data.put("arList", list);
            }
            pageBean.setData(data);
            pageBean.setState("1");
        } catch (Exception e) {
            // On failure the state is not set to "1", and data becomes the failure text joined to
            // e.getMessage(), which string concatenation renders as "null" when the exception has
            // no message.
            log.error("@MDP端应用评论列表信息异常", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端应用评论列表信息<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * Overwrites any client-supplied userId with the session user's id so the list is scoped to
     * the logged-in user. Unlike the open variant, 4 also maps to 0 here: stored 1, 4 and 5 become
     * 0, anything else becomes 1.
     */
    @RequestMapping("/sso/webReviewReplyApi/appReviewList.do")
    public String appReviewList(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean,
            AppReviewBean queryBean) {
        log.debug("@MDP端应用评论列表信息>>>");
        try {
            // A missing session user or a blank userId fails before queryBean is touched.
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            if (user == null || !StringUtils.hasText(user.getUserId())) {
                throw new ControlException("未登录用户");
            }
            queryBean.setUserId(user.getUserId());
            List<AppReviewBean> list = appReviewService.getAppReviewList(
                    queryBean, pageBean);
            if (list != null && list.size() > 0) {
                for (AppReviewBean appReviewBean : list) {
                    if (appReviewBean.getRead() == 1
                            || appReviewBean.getRead() == 5
                            || appReviewBean.getRead() == 4) {
                        appReviewBean.setRead(0L);
                    } else {
                        appReviewBean.setRead(1L);
                    }
                }
            }
            Map<String, Object> data = new HashMap<String, Object>();
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1)
                        .getCreateDate().getTime());
                data.put("arList", list);
            }
            pageBean.setData(data);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP端应用评论列表信息异常", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端应用评论列表信息<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * Requires the review's arId. Unlike the review lists, an empty result still sends both keys,
     * timestamp 0 and arList null, so the client always receives the same shape.
     */
    @RequestMapping("/sso/webReviewReplyApi/appReviewReplyList.do")
    public String appReviewReplyList(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean,
            AppReviewReplyBean queryBean) {
        log.debug("@MDP端应用评论回复列表>>>");
        try {
            if (StringUtil.isEmp(queryBean.getArId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(queryBean));
                throw new ControlException("缺少必要参数");
            }
            List<AppReviewReplyBean> list = appReviewReplyService
                    .getAppReviewReplyList(queryBean, pageBean);
            Map<String, Object> data = new HashMap<String, Object>();
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1)
                        .getCreateDate().getTime());
                data.put("arList", list);
            } else {
                data.put("timestamp", 0);
                data.put("arList", null);
            }
            pageBean.setData(data);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP端应用评论回复列表", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端应用评论回复列表<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    @RequestMapping("/sso/webReviewReplyApi/appReviewer.do")
    public String appReviewReply(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean,
            AppReviewReplyBean queryBean) {
        log.debug("@MDP端应用评论回复>>>");
        try {
            // Replyer id and name come from the session and overwrite anything the client sent in
            // those fields.
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            if (user == null || !StringUtils.hasText(user.getUserId())) {
                throw new ControlException("未登录用户");
            }
            queryBean.setArrReplyerId(user.getUserId());
            queryBean.setArrReplyerName(user.getUserName());
            // Content, arId and originReplyerId must all be non-empty, and the session user id
            // must also exist in PAMS; because || short-circuits, the remote validPersonId query
            // runs only after the cheaper checks pass.
            if (StringUtil.isEmp(queryBean.getArrContent())
                    || StringUtil.isEmp(queryBean.getArId())
                    || StringUtil.isEmp(queryBean.getOriginReplyerId())
                    || !validPersonId(queryBean.getArrReplyerId())) {
                throw new ControlException("应用评论回复失败，参数无效");
            }
            // userFlag "2" and read 2 are fixed for replies from this endpoint; the string
            // returned by commentAppReviewReply goes to the client as data unchanged.
            queryBean.setUserFlag("2");
            queryBean.setRead(2l);
            String result = appReviewReplyService
                    .commentAppReviewReply(queryBean);
            pageBean.setData(result);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP端应用评论回复", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端应用评论回复<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    @RequestMapping("/sso/webReviewReplyApi/appReviewReplyDel.do")
    public String appReviewReplyDel(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean,
            AppReviewReplyBean queryBean) {
        log.debug("@MDP端应用评论回复删除>>>");
        try {
            // delPersonId comes from the request and must first exist in PAMS, then equal the
            // session user's id; the remote lookup runs before the session is consulted.
            if (!validPersonId(queryBean.getDelPersonId())
                    || StringUtil.isEmp(queryBean.getArrId())) {
                throw new ControlException("应用评论回复删除失败，参数无效");
            }
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            if (user == null
                    || !user.getUserId().equals(queryBean.getDelPersonId())) {
                throw new ControlException("应用评论回复删除失败，删除人员被修改");
            }
            // Success sets state "1" and leaves data as bound from the request.
            appReviewReplyService.delAppReviewReply(queryBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP端应用评论回复删除", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端应用评论回复删除<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    @RequestMapping("/sso/webReviewReplyApi/appReviewDetail.do")
    public String appReviewDetail(HttpServletRequest request,
            HttpServletResponse response, AppReviewBean appReviewBean,
            PageBean pageBean) {
        log.debug("@MDP端查看评论详情>>>");
        try {
            // The bean bound from the request is replaced by the one loaded by arId, so any other
            // request fields are discarded.
            if (StringUtil.isEmp(appReviewBean.getArId())) {
                throw new ControlException("获取评论详情失败，参数无效");
            }
            appReviewBean = appReviewService
                    .MDPgetAppReviewBeanById(appReviewBean.getArId());
            if (appReviewBean == null) {
                // A missing review is thrown as a ServiceException, which the catch turns into a
                // failure message.
                throw new ServiceException(" 该评论不存在");
            }

            // Same mapping as the /sso review list: stored 1, 4 and 5 become 0, anything else 1; a
            // stored 5, for example, is returned as 0.
            if (appReviewBean.getRead() == 1 || appReviewBean.getRead() == 5
                    || appReviewBean.getRead() == 4) {
                appReviewBean.setRead(0L);
            } else {
                appReviewBean.setRead(1L);
            }

            pageBean.setData(appReviewBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP端查看评论详情", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP端查看评论详情<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    @RequestMapping("/sso/webReviewReplyApi/appAddReview.do")
    public String appAddReview(HttpServletRequest request,
            HttpServletResponse response, AppReviewBean appReviewBean,
            PageBean pageBean) {
        log.debug("@MDP发布PC应用评论接口>>>");
        try {
            // appId, appVersion, reviewerId and score are required, plus at least one of content
            // or options; a request with a score and options but empty content passes.
            if (StringUtil.isEmp(appReviewBean.getAppId())
                    || StringUtil.isEmp(appReviewBean.getAppVersion())
                    || StringUtil.isEmp(appReviewBean.getArReviewerId())
                    || null == appReviewBean.getArScore()
                    || (StringUtil.isEmp(appReviewBean.getArContent()) && StringUtil
                            .isEmp(appReviewBean.getArOptions()))) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(appReviewBean));
                throw new ControlException("缺少必要参数");
            }
            SessionUser sessionUser = HttpSessionUtil.getSessionUser(request);
            // The reviewer id must equal the session user id, so a review cannot be posted under
            // another user's id from this endpoint.
            if (sessionUser == null
                    || !appReviewBean.getArReviewerId().equals(sessionUser.getUserId())) {
                throw new ControlException("应用评论发布失败，评论人员被修改");
            }
            MDPAndPolice user = getUserById(appReviewBean.getArReviewerId());
            if (user == null) {
                log.error("用户信息[{}]不存在", appReviewBean.getArReviewerId());
                throw new RuntimeException("用户信息不存在");
            }
            // The displayed reviewer name is taken from the PAMS record, not from the request.
            appReviewBean.setArReviewerName(user.getName());
            // read 1 and platform "0" are fixed for reviews posted here; under the list mappings
            // above a stored 1 is returned as 0.
            appReviewBean.setRead(1l);
            appReviewBean.setAppPlatform("0");
            appReviewService.commentAppReview(appReviewBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@MDP发布PC应用评论接口异常", e);
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail")
                    + e.getMessage());
        }
        log.debug("@MDP发布PC应用评论接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * @description 验证应用ID是否存在且状态有效
     */
    private boolean validAppId(String appId) {
        // An empty id returns false without calling the service; otherwise only a found app whose
        // appStatus is "1" counts, and a null lookup or any other status gives false.
        if (StringUtil.isEmp(appId)) {
            return false;
        }
        AppBean appBean = new AppBean();
        appBean.setAppId(appId);
        appBean = myAppService.getApp(appBean);
        if (appBean != null && "1".equals(appBean.getAppStatus())) {
            return true;
        }
        return false;
    }

    /**
     * @description 验证用户personId是否存在
     */
    private boolean validPersonId(String personId) {

        // An empty id returns false without a remote call; otherwise the result is true when PAMS
        // returns at least one record for the id, and a null or empty list gives false.
        if (StringUtil.isEmp(personId)) {
            return false;
        }
        QueryParam param = new QueryParam();
        param.setId(personId);
        List<MDPAndPolice> list = pamsInterfaceService.queryMDPAndPolice(
                null, param);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * @description 根据用户ID获取用户信息
     */
    private MDPAndPolice getUserById(String userId) {
        // The id is not checked for emptiness here; appAddReview checks it in its
        // required-parameter test before calling. When several records match, the first returned
        // is used, and a null or empty list gives null.
        QueryParam param = new QueryParam();
        param.setId(userId);
        List<MDPAndPolice> list = pamsInterfaceService.queryMDPAndPolice(
                null, param);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}

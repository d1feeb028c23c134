/*
 * Serves the PAMS-facing JSON API for app reviews and their replies, plus app statistics and the
 * full app list. Each handler reads its parameters from the request body via the inherited
 * getRequestDataString and checks the required fields. It then copies matching bean properties
 * onto the PageBean, calls a review, reply or app service, sets the type to json and renders
 * through getResult. Success sets state "1"; any exception is caught, logged and turned into a
 * failure message in data, with the state left unset. validAppId and validPersonId back the checks
 * by looking the app or person up through services, and the class is session-scoped.
 */
package com.ralvalor.pams.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.control.ReviewControl;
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
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class ReviewController extends MdpBaseControler {

    /**
     * Used for the app lookup in validAppId and for the unfiltered list in pamsGetAppList.
     */
    @Autowired
    private MyAppService myAppService;
    /**
     * Supplies the message for key common.message.operate.fail, which every failure response puts
     * before the exception message.
     */
    @Autowired
    private MessageManagerService messageManagerService;

    @Autowired
    private AppReviewService appReviewService;
    @Autowired
    private AppReviewReplyService appReviewReplyService;

    /**
     * Used only by validPersonId, to check that a person id exists.
     */
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(ReviewControl.class);


    /**
     * 获取应用评论列表对外接口
     *
     * @param request
     * @param response
     * @param appReviewBean
     */

    @RequestMapping("/pamsReviewReplyApi/appReviewList.do")
    public String appReviewList(HttpServletRequest request,
                                HttpServletResponse response, PageBean pageBean,
                                AppReviewBean appReviewBean) {
        log.debug("@PAMS端应用评论列表信息>>>");
        try {
            try {
                // A body that cannot be parsed is not an error here. It falls back to an empty
                // bean, which lists reviews without an app filter.
                appReviewBean = this.getRequestDataString(request, AppReviewBean.class);
            } catch (Exception e) {
                appReviewBean = new AppReviewBean();
            }

            //PAMS端如果提交了属性，那么属性必须合法
            if ((!StringUtil.isEmp(appReviewBean.getAppId()) && !validAppId(appReviewBean.getAppId()))) {
                throw new ControlException("查询评论列表失败，应用id无效");
            }

            // Copies the bean's readable properties onto same-named writable properties of
            // pageBean, so values sent in the body under pageBean's property names reach the
            // service through pageBean.
            BeanUtils.copyProperties(appReviewBean, pageBean);
            List<AppReviewBean> list = appReviewService.getAppReviewList(appReviewBean, pageBean);
            if (list != null && list.size() > 0) {
                for (AppReviewBean appReview : list) {
                    // 状态1、2、3对外显示为0，其余显示为1
                    if (appReview.getRead().longValue() == 1L || appReview.getRead().longValue() == 3L || appReview.getRead().longValue() == 2L) {
                        appReview.setRead(0L);
                    } else {
                        appReview.setRead(1L);
                    }
                }
            }

            Map<String, Object> data = new HashMap<>();

            // timestamp is the creation time, in milliseconds, of the last review in the list as
            // returned. An empty result leaves data as an empty map with neither key, unlike
            // appReviewReplyList.
            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1).getCreateDate().getTime());
                data.put("arList", list);
            }
            pageBean.setData(data);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端应用评论列表信息异常", e);
            // On failure, data becomes a string rather than a map, so clients must check state
            // before reading timestamp or arList.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端应用评论列表信息<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 获取应用评论详情接口
     *
     * @param request
     * @param response
     * @param appReviewBean
     */
    @RequestMapping("/pamsReviewReplyApi/appReviewDetail.do")
    public String appReviewDetail(HttpServletRequest request,
                                  HttpServletResponse response, AppReviewBean appReviewBean, PageBean pageBean) {
        log.debug("@PAMS端查看评论详情>>>");
        try {
            // Here a parse failure is not caught locally, so it ends in the outer catch as a
            // failure response.
            appReviewBean = this.getRequestDataString(request, AppReviewBean.class);
            if (StringUtil.isEmp(appReviewBean.getArId())) {
                throw new ControlException("获取评论详情失败，参数无效");
            }
            BeanUtils.copyProperties(appReviewBean, pageBean);
            // The service result replaces the request bean, so data holds the review as loaded by
            // arId rather than the request's fields.
            appReviewBean = appReviewService.PAMSgetAppReviewBeanById(appReviewBean.getArId());
            pageBean.setData(appReviewBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端查看评论详情", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端查看评论详情<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 查看应用评论回复列表接口
     *
     * @param request
     * @param response
     * @param appReviewReplyBean
     */
    @RequestMapping("/pamsReviewReplyApi/appReviewReplyList.do")
    public String appReviewReplyList(HttpServletRequest request,
                                     HttpServletResponse response, PageBean pageBean,
                                     AppReviewReplyBean appReviewReplyBean) {
        log.debug("@PAMS端应用评论回复列表>>>");
        try {
            appReviewReplyBean = this.getRequestDataString(request, AppReviewReplyBean.class);

            // arId, the review whose replies are listed, is the only field this handler requires.
            if (StringUtil.isEmp(appReviewReplyBean.getArId())) {
                log.error("缺少必要参数", JsonUtils.toJsonStr(appReviewReplyBean));
                throw new ControlException("缺少必要参数");
            }

            BeanUtils.copyProperties(appReviewReplyBean, pageBean);

            List<AppReviewReplyBean> list = appReviewReplyService.getPamsAppReviewReplyList(appReviewReplyBean, pageBean);
            Map<String, Object> data = new HashMap<>();

            if (list != null && !list.isEmpty()) {
                data.put("timestamp", list.get(list.size() - 1).getCreateDate().getTime());
                data.put("arList", list);
            } else {
                data.put("timestamp", 0);
                data.put("arList", null);
            }
            pageBean.setData(data);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端应用评论回复列表", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端应用评论回复列表<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 回复应用评论接口
     *
     * @param request
     * @param response
     * @param appReviewReplyBean
     */
    @RequestMapping("/pamsReviewReplyApi/appReviewer.do")
    public String appReviewReply(HttpServletRequest request,
                                 HttpServletResponse response, PageBean pageBean,
                                 AppReviewReplyBean appReviewReplyBean) {
        log.debug("@PAMS端应用评论回复>>>");
        try {
            appReviewReplyBean = this.getRequestDataString(request, AppReviewReplyBean.class);

            // 回复时属性必须合法
            if (StringUtil.isEmp(appReviewReplyBean.getArrContent())
                    || StringUtil.isEmp(appReviewReplyBean.getArId())
                    || StringUtil.isEmp(appReviewReplyBean.getOriginReplyerId())
                    || !validPersonId(appReviewReplyBean.getArrReplyerId())) {
                throw new ControlException("应用评论回复失败，参数无效");
            }

            // The copy runs before userFlag and read are set, so any same-named pageBean
            // properties get the request's values, not the ones set below.
            BeanUtils.copyProperties(appReviewReplyBean, pageBean);

            // Replies from this API are always stored with user flag "3" and read code 4, whatever
            // the body carried.
            appReviewReplyBean.setUserFlag("3");
            appReviewReplyBean.setRead(4L);

            // The string the service returns is sent back as data.
            String result = appReviewReplyService.commentAppReviewReply(appReviewReplyBean);
            pageBean.setData(result);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端应用评论回复", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端应用评论回复<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 删除应用评论里面的回复
     *
     * @param request
     * @param response
     * @param pageBean
     * @param appReviewReplyBean
     * @return
     */
    @RequestMapping("/pamsReviewReplyApi/appReviewReplyDel.do")
    public String appReviewReplyDel(HttpServletRequest request,
                                    HttpServletResponse response, PageBean pageBean,
                                    AppReviewReplyBean appReviewReplyBean) {
        log.debug("@PAMS端应用评论回复删除>>>");
        try {
            appReviewReplyBean = this.getRequestDataString(request, AppReviewReplyBean.class);

            // 删除回复时属性必须合法
            if (!validPersonId(appReviewReplyBean.getDelPersonId())
                    || StringUtil.isEmp(appReviewReplyBean.getArrId())) {
                throw new ControlException("应用评论回复删除失败，参数无效");
            }

            appReviewReplyService.delPamsAppReviewReply(appReviewReplyBean);

            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端应用评论回复删除", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端应用评论回复删除<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 应用评论删除接口
     *
     * @param request
     * @param response
     * @param pageBean
     * @param appReviewBean
     */
    @RequestMapping("/pamsReviewReplyApi/appReviewDel.do")
    public String appReviewDel(HttpServletRequest request,
                               HttpServletResponse response, PageBean pageBean,
                               AppReviewBean appReviewBean) {
        log.debug("@PAMS端应用评论删除接口>>>");
        try {
            appReviewBean = this.getRequestDataString(request, AppReviewBean.class);
            // A null parsed bean is rejected before any of its fields are read.
            if (appReviewBean == null) {
                log.error("缺少参数");
                throw new RuntimeException("缺少参数");
            }
            BeanUtils.copyProperties(appReviewBean, pageBean);
            // These empty checks come first, so the person lookup below runs only when both ids
            // are present.
            if (StringUtil.isEmp(appReviewBean.getDelPersonId()) || StringUtil.isEmp(appReviewBean.getArId())) {
                log.error("缺少必要参数[{}]", JsonUtils.toJsonStr(appReviewBean));
                throw new ControlException("缺少必要参数");
            }

            if (!validPersonId(appReviewBean.getDelPersonId())) {
                log.error("用户信息[{}]不存在", appReviewBean.getDelPersonId());
                throw new RuntimeException("用户信息不存在");
            }

            appReviewService.pamsDelAppReview(appReviewBean);
            pageBean.setState("1");

        } catch (Exception e) {
            log.debug("@PAMS端应用评论删除接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@PAMS端应用评论删除接口<<<");
        pageBean.setType("json");
        return getResult(pageBean, response);
    }

    /**
     * 查询应用的各种数量
     *
     * @param request
     * @param response
     * @param pageBean
     * @param appReviewBean
     * @return
     */
    @RequestMapping("/pamsAppStatisticsContorl/appStatistics.do")
    public String appStatistics(HttpServletRequest request,
                                HttpServletResponse response, PageBean pageBean,
                                AppReviewBean appReviewBean) {
        log.debug("@PAMS端查询应用统计接口");
        try {
            try {
                // As in appReviewList, an unreadable body falls back to an empty bean, and no
                // appId check is made before the statistics query.
                appReviewBean = this.getRequestDataString(request, AppReviewBean.class);
            } catch (Exception e) {
                appReviewBean = new AppReviewBean();
            }
            BeanUtils.copyProperties(appReviewBean, pageBean);
            List<AppCountBean> list = appReviewService.appStatistics(appReviewBean, pageBean);


            // The list of AppCountBean counts is returned as data without any post-processing.
            pageBean.setData(list);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@PAMS端查询应用统计接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        pageBean.setType("json");
        return getResult(pageBean, response);
    }


    @RequestMapping("/pamsReviewReplyApi/getAllAppList.do")
    public String pamsGetAppList(HttpServletRequest request,
                                 HttpServletResponse response, PageBean pageBean) {

        log.debug("@PAMS端查询所有应用接口>>>");
        try {
            // Nothing is read from the request body. An empty AppBean and a page size of
            // Integer.MAX_VALUE ask the service for all apps in one page, overriding whatever rows
            // the client sent.
            AppBean appBean = new AppBean();
            pageBean.setRows(Integer.MAX_VALUE);
            List<AppBean> list = myAppService.getAppList(appBean, pageBean);
            pageBean.setData(list);
            pageBean.setState("1");
        } catch (Exception e) {
            log.debug("@PAMS端查询应用统计接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        pageBean.setType("json");
        log.debug("@PAMS端查询所有应用接口<<<");
        return getResult(pageBean, response);
    }

    /**
     * Returns true only when appId is non-empty and getApp returns an app whose status equals "1".
     * A null result or any other status, including a null status, gives false.
     */
    private boolean validAppId(String appId) {
        if (StringUtil.isEmp(appId)) {
            return false;
        }
        AppBean appBean = new AppBean();
        appBean.setAppId(appId);

        AppBean result = myAppService.getApp(appBean);

        if (result != null && "1".equals(result.getAppStatus())) {
            return true;
        }

        return false;
    }

    /**
     * 验证用户是否存在
     *
     * @param personId
     * @return
     */
    private boolean validPersonId(String personId) {
        // An empty id returns false without running a query.
        if (StringUtil.isEmp(personId)) {
            return false;
        }
        QueryParam queryParam = new QueryParam();
        queryParam.setId(personId);
        // The query sets only the id and passes null as the first argument. Any non-empty result
        // counts as existing, so multiple matches also pass.
        List<MDPAndPolice> list = pamsInterfaceService.queryMDPAndPolice(null, queryParam);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }


}

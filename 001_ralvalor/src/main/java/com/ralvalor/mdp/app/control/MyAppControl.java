/*
 * Serves a user's own apps over Spring MVC. Each handler reads the logged-in user from the HTTP
 * session, stamps that user's id, person type and name onto a bean bound from the request, passes
 * the bean to MyAppService and wraps the result in a PageBean. On success state becomes "1" and
 * data holds the service result. On any exception, data is replaced by the configured operate-fail
 * text followed by the exception message, and the handler still returns normally. Most handlers
 * then call the inherited setModelUser and getResult, so the base class picks the view from the
 * PageBean. Apps are handled as temporary records (TmpApp* beans: create, package upload,
 * pictures, tags, resource bindings, save, delete) and as approved records (App* beans: list,
 * detail, pictures), and an upload-progress endpoint lets a page poll while a file is sent.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.service.MyAppService;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Session scoped, so Spring keeps one instance per HTTP session. The three injected services and
 * the static logger are the only fields, so nothing from one request is stored in the controller
 * for the next.
 */
@Controller
@Scope("session")
public class MyAppControl extends MdpBaseControler{

    /**
     * Used only inside catch blocks, to fetch the "common.message.operate.fail" text that prefixes
     * the error data of every handler that takes a PageBean parameter.
     */
    @Autowired
    private MessageManagerService messageManagerService;

    /**
     * Does all reading, writing and file handling. The controller only fills in session user
     * fields, forwards the bean, and puts what comes back into the PageBean.
     */
    @Autowired
    private MyAppService myAppService;

    /**
     * Read only for APP_PICTURE_FILE_COUNT, which toAddApp, toUpdateApp, toTmpAppDetail and
     * toTmpAppDetailLast parse to an Integer and expose as maxImgs.
     */
    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;

    /**
     * Static, so one logger serves every session instance. Handlers log ">>>" on entry and "<<<"
     * on exit at debug level, and log failures at error level with the stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(MyAppControl.class);

    /**
     * 导航到应用下载页面
     * @param request
     * @param response
     * @param pageBean
     * @param appBean
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toDownloadApp.do")
    public String toDownloadApp(HttpServletRequest request, HttpServletResponse response,
                                       PageBean pageBean, AppBean appBean, ModelMap modelMap) {
        // Loads no app data and only checks permission; the result is always a forward to the same
        // static page.
        log.debug("@导航到应用下载页面>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);
            // The app ids the user may download are the keys of the session user's app map. An id
            // that is not a key throws ControlException, which the catch below turns into data of
            // the form fail-text + "下载失败，无权限". A missing session user or appId fails the same way
            // through whatever exception arises.
            if(!user.getAppMap().containsKey(appBean.getAppId())) {
                throw new ControlException("下载失败，无权限");
            }
            // Reached only when the permission check passes, so state "1" here means the user may
            // download this app.
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@导航到应用下载页面异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        // Unlike the other handlers, this one never calls getResult and always forwards to
        // /app/download.html. Allowed and refused requests reach the same page and differ only in
        // the contents of pageBean.
        log.debug("@导航到应用下载页面<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return "forward:/app/download.html";
    }

    /**
     * 导航到我的应用首页
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toMyAppCenter.do")
    public String toMyAppCenter(HttpServletRequest request, HttpServletResponse response,
                                PageBean pageBean, ModelMap modelMap) {
        // Loads no data. The try only sets state "1", so the view chosen by getResult depends on
        // the incoming pageBean plus that state.
        log.debug("@导航到我的应用首页>>>");

        try{
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@导航到我的应用首页异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到我的应用首页<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 导航到添加应用页面
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toAddApp.do")
    public String toAddApp(HttpServletRequest request, HttpServletResponse response,
                                     PageBean pageBean, ModelMap modelMap) {
        // Builds the new app bean only from the session user, so no request parameter reaches
        // createApp. The bean createApp returns replaces the local one and becomes the page data.
        log.debug("@导航到添加应用页面>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            TmpAppBean tmpAppBean = new TmpAppBean();
            // The same user id fills three roles: operator, creator and applicant. The user name
            // is recorded as creator name.
            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            // Reassigned so that values set by the service, not the hand-built bean, are what the
            // page receives.
            tmpAppBean = myAppService.createApp(tmpAppBean);

            pageBean.setData(tmpAppBean);
            // State is set before the picture limit is read. If APP_PICTURE_FILE_COUNT is missing
            // or not an integer, parseInt throws NumberFormatException, data becomes the fail
            // text, state stays "1", and maxImgs is never put.
            pageBean.setState("1");
            //图片最大个数
            Integer fileCount = Integer.parseInt(mdpSystemConfigService.getValueByCode("APP_PICTURE_FILE_COUNT"));
            // Boxed Integer in the model; for example, a config value of "5" puts 5 under maxImgs.
            modelMap.put("maxImgs", fileCount);

        } catch (Exception e) {
            log.error("@导航到添加应用页面异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到添加应用页面<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 上传应用包
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/uploadApk.do")
    public String uploadApk(HttpServletRequest request, HttpServletResponse response,
                               PageBean pageBean, ModelMap modelMap,
                               @RequestParam MultipartFile multipartFile,
                               TmpAppBean tmpAppBean) {
        // The bean arrives bound from request parameters and the package arrives as multipartFile.
        // Only operator, person type and applicant are overwritten from the session; creator
        // fields are left as sent.
        log.debug("@上传应用包>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setApplyUserId(user.getUserId());

            // The service returns a bean, and that bean, not the request-bound one, becomes the
            // page data.
            TmpAppBean tmpBean = myAppService.uploadApk(multipartFile,tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@上传应用包异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@上传应用包<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }
    /**
     * 上传PC端应用安装包
     * @param multipartFile
     * @param modelMap
     * @param request
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/uploadPcApp.do",method = RequestMethod.POST )
    public String uploadPcApp(
                                  @RequestParam MultipartFile multipartFile, ModelMap modelMap,
                                   HttpServletRequest request, HttpServletResponse response){
        // Accepts POST only. It builds its own PageBean typed "json" instead of binding one,
        // starts it at state "1" and flips it to "0" on failure, so a client can tell success from
        // failure by state alone. It neither reads a bound bean nor calls setModelUser.
        PageBean result = new PageBean();
        result.setType("json");
        result.setState("1");
        try {
            SessionUser user = HttpSessionUtil.getSessionUser(request);
           // The service receives only the file and the session user id; person type and name are
           // not passed.
           TmpAppBean analysisResult   = myAppService.uploadPcApp(multipartFile,user.getUserId());
            result.setData(analysisResult);
        } catch (Exception e) {
            // A ServiceException is logged as a warning with its message only. Any other exception
            // is logged at error level with its stack trace. In both cases data is the raw
            // exception message, without the operate-fail prefix; for example, a ServiceException
            // with message "x" gives data "x" and state "0".
            if (e instanceof ServiceException) {
                log.warn("-------------->{}", e.getMessage());
            } else {
                log.error(e.getMessage(), e);
            }
            result.setData(e.getMessage());
            result.setState("0");
        }
        // Uses the same three-argument getResult as the other handlers, with the locally built
        // PageBean.
        return getResult(result, response,modelMap);
    }

    /**
     * 添加或获取应用标签
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appTagBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/addOrGetAppTag.do")
    public String addOrGetAppTag(HttpServletRequest request, HttpServletResponse response,
                                 PageBean pageBean, ModelMap modelMap, AppTagBean appTagBean) {
        // The tag criteria come from the request. Operator, person type and creator fields come
        // from the session. The bean returned by the service may be a different object from the
        // one sent and is what the page receives.
        log.debug("@添加并获取应用标签>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            appTagBean.setMdpOperatorUserId(user.getUserId());
            appTagBean.setPersonType(user.getPersonType());
            appTagBean.setCreateUserId(user.getUserId());
            appTagBean.setCreateUserName(user.getUserName());

            AppTagBean tmpBean = myAppService.addOrGetAppTag(appTagBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@添加并获取应用标签异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@添加并获取应用标签<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 删除应用图片
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppPictureBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/deleteAppPicture.do")
    public String deleteAppPicture(HttpServletRequest request, HttpServletResponse response,
                               PageBean pageBean, ModelMap modelMap, TmpAppPictureBean tmpAppPictureBean) {
        // Only operator and person type are stamped; which picture to delete comes from the
        // request-bound fields.
        log.debug("@删除应用图片>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppPictureBean.setMdpOperatorUserId(user.getUserId());
            tmpAppPictureBean.setPersonType(user.getPersonType());

            boolean isSucceed = myAppService.deleteAppPicture(tmpAppPictureBean);

            // The service's boolean becomes data while state is still set to "1". A false result
            // therefore still reports state "1", and callers must read data to know whether
            // anything was deleted.
            pageBean.setData(isSucceed);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@删除应用图片异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@删除应用图片<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 查询应用图片信息【临时信息】
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppPictureBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppPictureListTmp.do")
    public String queryAppPictureListTmp(HttpServletRequest request, HttpServletResponse response,
                               PageBean pageBean, ModelMap modelMap, TmpAppPictureBean tmpAppPictureBean) {
        // Reads from temporary picture records (TmpAppPictureBean). Only operator and person type
        // are overwritten, so all filter criteria come from the request. An empty list is still
        // returned with state "1".
        log.debug("@应用图片信息查询>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppPictureBean.setMdpOperatorUserId(user.getUserId());
            tmpAppPictureBean.setPersonType(user.getPersonType());

            List<TmpAppPictureBean> tmpBeanList = myAppService.getAppPictureListTmp(tmpAppPictureBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用图片信息查询异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用图片信息查询<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 查询应用图片信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appPictureBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppPictureList.do")
    public String queryAppPictureList(HttpServletRequest request, HttpServletResponse response,
                                         PageBean pageBean, ModelMap modelMap, AppPictureBean appPictureBean) {
        // Same flow as queryAppPictureListTmp, but over AppPictureBean and getAppPictureList, the
        // records the page comments call approved.
        log.debug("@应用图片信息查询>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            appPictureBean.setMdpOperatorUserId(user.getUserId());
            appPictureBean.setPersonType(user.getPersonType());

            List<AppPictureBean> tmpBeanList = myAppService.getAppPictureList(appPictureBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用图片信息查询异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用图片信息查询<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 添加绑定资源信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppResBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/addAppRes.do")
    public String addAppRes(HttpServletRequest request, HttpServletResponse response,
                                  PageBean pageBean, ModelMap modelMap, TmpAppResBean tmpAppResBean) {
        // Stamps operator and person type onto the resource binding. The bean returned by
        // addAppRes, not the request bean, becomes the data.
        log.debug("@添加绑定资源信息>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppResBean.setMdpOperatorUserId(user.getUserId());
            tmpAppResBean.setPersonType(user.getPersonType());

            TmpAppResBean tmpBean = myAppService.addAppRes(tmpAppResBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@添加绑定资源信息异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@添加绑定资源信息<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 删除绑定资源信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppResBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/deleteAppRes.do")
    public String deleteAppRes(HttpServletRequest request, HttpServletResponse response,
                                  PageBean pageBean, ModelMap modelMap, TmpAppResBean tmpAppResBean) {
        // Like deleteAppPicture: the service's boolean is the data, and state is "1" even when it
        // is false.
        log.debug("@删除绑定资源信息>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppResBean.setMdpOperatorUserId(user.getUserId());
            tmpAppResBean.setPersonType(user.getPersonType());

            boolean isSucceed = myAppService.deleteAppRes(tmpAppResBean);

            pageBean.setData(isSucceed);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@删除绑定资源信息异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@删除绑定资源信息<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 查询应用资源信息【临时信息】
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppResBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppResListTmp.do")
    public String queryAppResListTmp(HttpServletRequest request, HttpServletResponse response,
                                  PageBean pageBean, ModelMap modelMap, TmpAppResBean tmpAppResBean) {
        // pageBean is passed to the service together with the criteria. The returned list is then
        // written with setData, which replaces any data the service set on pageBean during the
        // call.
        log.debug("@应用资源信息查询>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppResBean.setMdpOperatorUserId(user.getUserId());
            tmpAppResBean.setPersonType(user.getPersonType());

            List<TmpAppResBean> tmpBeanList = myAppService.getAppResListTmp(tmpAppResBean,pageBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用资源信息查询异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用资源信息查询<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 应用注册保存
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/addApp.do")
    public String addApp(HttpServletRequest request, HttpServletResponse response,
                                       PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // All five session fields are stamped before saveAppFirst, so creator and applicant always
        // reflect the logged-in user rather than any values posted with the form.
        log.debug("@应用注册保存>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.saveAppFirst(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用注册保存异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用注册保存<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 查询审核通过应用信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppList.do")
    public String queryAppList(HttpServletRequest request, HttpServletResponse response,
                                      PageBean pageBean, ModelMap modelMap, AppBean appBean) {
        // Sets operator and creator fields but not person type or applicant.
        log.debug("@查询审核通过应用信息>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            appBean.setMdpOperatorUserId(user.getUserId());
            appBean.setCreateUserId(user.getUserId());
            appBean.setCreateUserName(user.getUserName());

            // 客户端类型：MDP
            appBean.setClientType(AppClientType.MDP);
            // pageBean goes to the service alongside the criteria, and the returned list then
            // replaces pageBean's data.
            List<AppBean> tmpBeanList = myAppService.getAppList(appBean,pageBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询审核通过应用信息异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@查询审核通过应用信息<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 导航到修改应用页面
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toUpdateApp.do")
    public String toUpdateApp(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Passes the request-bound bean, which carries the app to edit, to copyApp. The bean it
        // returns becomes the page data, and maxImgs is added the same way as in toAddApp.
        log.debug("@导航到修改应用页面>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.copyApp(tmpAppBean);

            pageBean.setData(tmpBean);
            // As in toAddApp, state is already "1" before APP_PICTURE_FILE_COUNT is parsed, so a
            // bad config value leaves state "1" with fail-text data and no maxImgs.
            pageBean.setState("1");

            //图片最大个数
            Integer fileCount = Integer.parseInt(mdpSystemConfigService.getValueByCode("APP_PICTURE_FILE_COUNT"));
            modelMap.put("maxImgs", fileCount);
        } catch (Exception e) {
            log.error("@导航到修改应用页面异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到修改应用页面<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 应用修改保存
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/updateApp.do")
    public String modifyApp(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Mapped to /updateApp.do but named modifyApp. It stamps the same five fields and calls
        // saveApp, exactly as updateTmpApp does, so both URLs behave the same.
        log.debug("@应用修改保存>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.saveApp(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用修改保存异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用修改保存<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 应用修改保存【临时信息】
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/updateTmpApp.do")
    public String updateTmpApp(HttpServletRequest request, HttpServletResponse response,
                            PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Same body as modifyApp: five session fields stamped, then saveApp, whose returned bean
        // becomes the data.
        log.debug("@应用修改保存>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.saveApp(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用修改保存异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用修改保存<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 导航到应用明细详情页面
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toAppDetail.do")
    public String toAppDetail(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, AppBean appBean) {
        // Loads an approved app through getApp. Operator, person type and creator fields are
        // stamped, but no applicant id, since the bean is an AppBean rather than a TmpAppBean.
        log.debug("@导航到应用明细页面>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            appBean.setMdpOperatorUserId(user.getUserId());
            appBean.setPersonType(user.getPersonType());
            appBean.setCreateUserId(user.getUserId());
            appBean.setCreateUserName(user.getUserName());

            AppBean tmpBean = myAppService.getApp(appBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@导航到应用明细页面异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到应用明细页面<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 导航到应用明细详情页面【临时信息】
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toTmpAppDetail.do")
    public String toTmpAppDetail(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Loads the temporary app through getAppTmp and also exposes maxImgs, so the detail page
        // gets the same picture limit as the add and edit pages.
        log.debug("@导航到应用明细页面【临时信息】>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.getAppTmp(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");

            //图片最大个数
            Integer fileCount = Integer.parseInt(mdpSystemConfigService.getValueByCode("APP_PICTURE_FILE_COUNT"));
            modelMap.put("maxImgs", fileCount);
        } catch (Exception e) {
            log.error("@导航到应用明细页面【临时信息】异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到应用明细页面【临时信息】<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 根据应用ID获取最新应用信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toTmpAppDetailLast.do")
    public String toTmpAppDetailLast(HttpServletRequest request, HttpServletResponse response,
                                 PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Same flow as toTmpAppDetail, but the service call is getAppTmpLast, which the javadoc
        // describes as returning the latest record for the app id.
        log.debug("@根据应用ID获取最新应用信息>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.getAppTmpLast(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");

            //图片最大个数
            Integer fileCount = Integer.parseInt(mdpSystemConfigService.getValueByCode("APP_PICTURE_FILE_COUNT"));
            modelMap.put("maxImgs", fileCount);
        } catch (Exception e) {
            log.error("@根据应用ID获取最新应用信息异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@根据应用ID获取最新应用信息<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 应用升级保存
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/uploadApp.do")
    public String uploadApp(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Takes no multipart file. It only forwards the bound bean with the session fields to
        // saveAppApk, whose returned bean becomes the data.
        log.debug("@应用升级保存>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            TmpAppBean tmpBean = myAppService.saveAppApk(tmpAppBean);

            pageBean.setData(tmpBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用升级保存异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用升级保存<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 导航到应用历史信息页面
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/toAppHistory.do")
    public String toAppHistory(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap, TmpAppBean tmpAppBean) {
        // Calls the same getAppHistory as queryAppHistory but stamps only operator and person
        // type, leaving creator and applicant fields as bound from the request.
        log.debug("@导航到应用历史信息页面>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());

            List<TmpAppBean> tmpBeans = myAppService.getAppHistory(tmpAppBean);

            pageBean.setData(tmpBeans);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@导航到应用历史信息页面异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@导航到应用历史信息页面<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 应用历史查询
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppHistory.do")
    public String queryAppHistory(HttpServletRequest request, HttpServletResponse response,
                                   PageBean pageBean, ModelMap modelMap,
                                   TmpAppBean tmpAppBean) {
        // Stamps all five session fields before getAppHistory, so the service sees creator and
        // applicant set to the current user, unlike toAppHistory.
        log.debug("@应用历史查询>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            List<TmpAppBean> tmpBeanList = myAppService.getAppHistory(tmpAppBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@应用历史查询异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@应用历史查询<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 查询审核不通过或未审核的应用信息临时应用信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/queryAppListTmp.do")
    public String queryAppListTmp(HttpServletRequest request, HttpServletResponse response,
                                  PageBean pageBean, ModelMap modelMap,
                                  TmpAppBean tmpAppBean) {
        // Lists temporary apps through getAppListTmp. As with the other paged queries, pageBean
        // goes to the service and then receives the returned list as its data.
        log.debug("@查询审核不通过或未审核的应用信息>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            List<TmpAppBean> tmpBeanList = myAppService.getAppListTmp(tmpAppBean,pageBean);

            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询审核不通过或未审核的应用信息异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@查询审核不通过或未审核的应用信息<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }


    /**
     * 删除应用临时表信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/deleteApp.do")
    public String deleteApp(HttpServletRequest request, HttpServletResponse response,
                              PageBean pageBean, ModelMap modelMap,
                                  TmpAppBean tmpAppBean) {
        // Deletes through deleteAppTmp. The boolean result is the data, and state is "1" whether
        // it is true or false.
        log.debug("@删除应用>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            boolean isSucceed = myAppService.deleteAppTmp(tmpAppBean);

            pageBean.setData(isSucceed);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@删除应用异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@删除应用<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }

    /**
     * 为现有应用申请资源
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppBean
     * @param tmpAppResBean
     * @return
     */
    @RequestMapping(value = "/sso/myAppCenter/saveResExitApp.do")
    public String saveResExitApp(HttpServletRequest request, HttpServletResponse response,
                                 PageBean pageBean, ModelMap modelMap,
                                 TmpAppBean tmpAppBean, TmpAppResBean tmpAppResBean) {
        // Spring binds both beans from the same request parameters, so a parameter name that
        // exists on both TmpAppBean and TmpAppResBean fills both. The session fields are then
        // stamped onto each.
        log.debug("@为现有应用申请资源>>>");

        try{
            SessionUser user = HttpSessionUtil.getSessionUser(request);

            tmpAppBean.setMdpOperatorUserId(user.getUserId());
            tmpAppBean.setPersonType(user.getPersonType());
            tmpAppBean.setCreateUserId(user.getUserId());
            tmpAppBean.setCreateUserName(user.getUserName());
            tmpAppBean.setApplyUserId(user.getUserId());

            tmpAppResBean.setMdpOperatorUserId(user.getUserId());
            tmpAppResBean.setPersonType(user.getPersonType());

            // The service result is not used. Success is signalled only by the data set next and
            // by state "1".
            myAppService.saveResExitApp(tmpAppBean,tmpAppResBean);

            // Data is the String "true", not a Boolean as in the delete handlers, so a client
            // comparing types sees a different value here.
            pageBean.setData("true");
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@为现有应用申请资源异常", e);
            pageBean.setData(this.messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }

        log.debug("@为现有应用申请资源<<<");

        //判断用户是否登录
        super.setModelUser(request, modelMap);

        //页面跳转
        return this.getResult(pageBean, response, modelMap);
    }


    /**
     * 查询资源上传进度条
     *
     * @param fileKey
     * @param request
     * @return
     */
    @RequestMapping(value = "/myAppCenter/uploadProgress.do", method = RequestMethod.GET)
    public String checkUploadProcess(@RequestParam(value = "fileKey") String fileKey,
                                     HttpServletRequest request, HttpServletResponse response) {
        // Mapped outside the /sso prefix and accepts GET only. The default data "无上传进度信息" stays,
        // with state left unset, when nothing is found in the plain branch.
        PageBean result = new PageBean();
        result.setType("json");
        result.setData("无上传进度信息");
        //是否同时显示fastdfs上传进度信息
        if (!StringUtil.isEmp(request.getParameter("withFastDFSProcess"))) {
            String personId = HttpSessionUtil.getSessionUserId(request);

            //普通上传进度缓存key
            String normalProcessKey = String.format("process:normal:user:%s:key:%s", personId, fileKey);
            //分布式文件存储上传进度缓存key
            String fastDFSProcessKey = String.format("process:fastdfs:user:%s:key:%s", personId, fileKey);

            // Combines two stages weighted 0.6 and 0.4. For example, normal 50 and fastdfs 25 give
            // 50*0.6 + 25*0.4 = 40.0, and normal 100 with no fastdfs entry gives 60.0. A missing
            // stage simply adds nothing.
            double processValue = 0;
            //获取普通上传进度
            String normalUploadProgress = HttpSessionUtil.getProcessAttribute(normalProcessKey);
            if (normalUploadProgress != null) {
                // Double.valueOf throws NumberFormatException on a non-numeric stored value.
                // Nothing in this method catches it, so it leaves the handler.
                processValue += Double.valueOf(normalUploadProgress) * 0.6;
            }
            //获取fastdfs上传进度
            String fastDFSProcess = HttpSessionUtil.getProcessAttribute(fastDFSProcessKey);
            if (fastDFSProcess != null) {
                processValue += Double.valueOf(fastDFSProcess) * 0.4;
            }

            // State is "1" in this branch even when neither key exists; in that case data is
            // "0.0", from String.valueOf of the untouched 0.
            result.setState("1");
            result.setData(String.valueOf(processValue));
        } else {
            //查询前端上传的进度
            String personId = HttpSessionUtil.getSessionUserId(request);

            // Only the normal stage is read here, and its stored string is returned as is, without
            // weighting.
            String normalProcessKey = String.format("process:normal:user:%s:key:%s", personId, fileKey);
            String uploadProgress = HttpSessionUtil.getProcessAttribute(normalProcessKey);


            // When nothing is stored under the key, state stays unset and data keeps the default
            // text, which is how the caller can tell there is no progress yet.
            if (uploadProgress != null) {
                result.setState("1");
                result.setData(uploadProgress);
            }
        }
        // Calls the two-argument getResult without a ModelMap and skips setModelUser, unlike every
        // other handler.
        return getResult(result, response);
    }
}

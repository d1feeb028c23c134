/*
 * Serves the administrative web endpoints of an app store under /appManagerControl: listing and
 * auditing pending app submissions, publishing, upgrading and rolling back apps, enabling,
 * disabling and recommending them, editing their roaming areas, removing developers and serving
 * app downloads. Almost every handler has the same shape: it binds request fields into a bean,
 * hands the bean to AppManagerService, places the result in the PageBean with state "1", and
 * renders it through the inherited getResult. When the service throws, the handler logs the error
 * and puts a failure message plus the exception text in the PageBean instead. The download handler
 * differs: it records a download through PublicAppService and then redirects the browser to a
 * FastDFS file address.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppRoamAreaBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.service.AppManagerService;
import com.ralvalor.mdp.app.service.PublicAppService;
import com.ralvalor.pams.bean.QueryPersonBean;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 应用审核发布
 */
@Controller
@Scope( "session" )
public class AppManagerControl extends MdpBaseControler {

    /**
     * Looks up the "common.message.operate.fail" text, which each catch block puts in front of the
     * exception message it returns.
     */
    @Autowired
    private MessageManagerService messageManagerService;

    /**
     * Does the actual work for every handler except the download bookkeeping; the controller adds
     * only input checks, field copies and result wrapping.
     */
    @Autowired
    private AppManagerService appManagerService;

    /**
     * Used only by appDownLoad, to store the download record before the redirect.
     */
    @Autowired
    private PublicAppService publicAppService;

    /**
     * Used only by appDownLoad, to turn an app's stored file name into an address the browser is
     * redirected to.
     */
    @Autowired
    private FastDFSUtil fastDFSUtil;

    /**
     * Static and shared by all instances, although the class itself is session-scoped and Spring
     * creates one controller per HTTP session.
     */
    private final static Logger log = LoggerFactory.getLogger( AppManagerControl.class );

    /**
     * Lists submissions that are pending or were rejected. The same pageBean is passed to the
     * service with the filter and then carries the list back, so paging values bound from the
     * request reach the query.
     */
    @SuppressWarnings( "unchecked" )
    @RequestMapping( "/appManagerControl/queryAppListTmp.do" )
    public String queryAppListTmp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,TmpAppBean tmpAppBean){
        log.debug( "@查询审核未通过和待审核的应用信息>>>" );
        try{
            List<TmpAppBean> tmpAppBeanList = appManagerService.getAppListTmp( tmpAppBean, pageBean );
            
            pageBean.setData( tmpAppBeanList );
            pageBean.setState( "1" );
        }catch( Exception e ){
            // On failure the state is never set to "1"; callers can tell success from failure by
            // the state, because the data then holds the failure text rather than a list.
            log.error( "@查询审核未通过和待审核的应用信息异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@查询审核未通过和待审核的应用信息<<<" );
        // The three-argument getResult inherited from MdpBaseControler receives the ModelMap
        // together with the PageBean; the handler returns whatever view name it gives.
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * @category 应用图片信息查询
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param tmpAppPictureBean
     * @return
     */
    @SuppressWarnings( "unchecked" )
    @RequestMapping( "/appManagerControl/queryAppPictureListTmp.do" )
    public String queryAppPictureListTmp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,TmpAppPictureBean tmpAppPictureBean){
        log.debug( "@应用图片信息查询>>>" );
        try{
            // Unlike the app list, the picture query gets no pageBean, so the service receives
            // only the filter bean and no paging values.
            List<TmpAppPictureBean> tmpBeanList = appManagerService.getAppPictureListTmp( tmpAppPictureBean );
            pageBean.setData( tmpBeanList );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用图片信息查询异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@应用图片信息查询<<<" );
        return getResult( pageBean, response, modelMap );
    }

    /**
     * Marks a pending submission as approved; the boolean from the service is returned as the
     * data, so a false result still arrives with state "1".
     */
    @RequestMapping( "/appManagerControl/approved.do" )
    public String approved(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            TmpAppBean tmpAppBean){
        log.debug( "@应用审核>>>" );
        try{
            // The operator id bound from the request is copied into the audit user before the
            // service call; without this step the service would see whatever auditUserId the
            // request supplied, or none.
            tmpAppBean.setAuditUserId( tmpAppBean.getMdpOperatorUserId() );
            boolean isSucceed = appManagerService.approved( tmpAppBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用审核异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@应用审核<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Rejects a pending submission, copying the operator into the audit user in the same way as
     * approved.
     */
    @RequestMapping( "/appManagerControl/disapproved.do" )
    public String disapproved(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            TmpAppBean tmpAppBean){
        log.debug( "@应用审核不通过>>>" );
        try{
            tmpAppBean.setAuditUserId( tmpAppBean.getMdpOperatorUserId() );
            boolean isSucceed = appManagerService.disapproved( tmpAppBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用审核不通过异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@应用审核不通过<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Publishes a submission as an app through addApp and passes back only whether it succeeded.
     */
    @RequestMapping( "/appManagerControl/createApp.do" )
    public String createApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            TmpAppBean tmpAppBean){
        log.debug( "@发布应用>>>" );
        try{
            boolean isSucceed = appManagerService.addApp( tmpAppBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@发布应用异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@发布应用<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Replaces the roaming areas in which an app is published.
     */
    @RequestMapping( "/appManagerControl/editPublishArea.do" )
    public String editPublishArea(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppRoamAreaBean appRoamAreaBean){
        log.debug( "@修改漫游地范围>>>" );
        // This check sits outside the try block, so the ControlException is not turned into a
        // PageBean failure message here; it leaves the method to whatever handler the framework
        // has for it. An empty or missing appId stops the request before any service call.
        if( StringUtil.isEmp( appRoamAreaBean.getAppId() ) ){
            throw new ControlException( "非法操作" );
        }
        try{
            appManagerService.editPublishArea( appRoamAreaBean );
            // The edit returns nothing, so an empty string is sent as the data on success.
            pageBean.setData( "" );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@修改漫游地范围异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@修改漫游地范围<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Reads an app's roaming areas, using the same appId check as editPublishArea.
     */
    @RequestMapping( "/appManagerControl/getPublishArea.do" )
    public String getPublishArea(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppRoamAreaBean appRoamAreaBean){
        log.debug( "@获取漫游地范围>>>" );
        if( StringUtil.isEmp( appRoamAreaBean.getAppId() ) ){
            throw new ControlException( "非法操作" );
        }
        try{
            // The request bean is replaced by the service result; if the service throws, the local
            // variable keeps the bound request values, but only the failure text is sent.
            appRoamAreaBean = appManagerService.getPublishArea( appRoamAreaBean );
            pageBean.setData( appRoamAreaBean );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@获取漫游地范围异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@获取漫游地范围<<<" );
        return getResult( pageBean, response, modelMap );
    }

    /**
     * Upgrades a published app from a submission bean and returns the service's boolean.
     */
    @RequestMapping( "/appManagerControl/updateApp.do" )
    public String updateApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            TmpAppBean tmpAppBean){
        log.debug( "@升级应用>>>" );
        try{
            boolean isSucceed = appManagerService.updateApp( tmpAppBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@升级应用异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@升级应用<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Returns the history of an app's submissions as a list, unpaged.
     */
    @RequestMapping( "/appManagerControl/queryAppHistory.do" )
    public String queryAppHistory(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
          TmpAppBean tmpAppBean){
        log.debug( "@查询应用历史>>>" );
        try{
            List<TmpAppBean> tmpBean = appManagerService.getAppHistory( tmpAppBean );
            pageBean.setData( tmpBean );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@查询应用历史异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@查询应用历史<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    @RequestMapping( "/appManagerControl/queryAppTmp.do" )
    public String queryAppTmp(HttpServletResponse response, PageBean pageBean,@RequestParam( "applyId" )String applyId){
        // The guard skips building the debug call when debug logging is off; the other handlers
        // log without it.
        if(log.isDebugEnabled()){
            log.debug( "@应用明细查询_临时,applyId:{}>>>", applyId );
        }
        
        try{
            TmpAppBean tmpBean = appManagerService.getAppTmpByIdWithRealResource( applyId );
            pageBean.setData( tmpBean );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用明细查询_临时异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        if(log.isDebugEnabled()){
            log.debug( "@应用明细查询_临时<<<" );
        }
        // Uses the two-argument getResult with no ModelMap, since this handler does not accept
        // one.
        return getResult( pageBean, response);
    }

    /**
     * Lists approved apps, with paging values passed to the service through pageBean as in
     * queryAppListTmp.
     */
    @SuppressWarnings( "unchecked" )
    @RequestMapping( "/appManagerControl/queryAppList.do" )
    public String queryAppList(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@查询审核通过应用信息>>>" );
        try{
            List<AppBean> tmpBeanList = appManagerService.getAppList( appBean, pageBean );
            pageBean.setData( tmpBeanList );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@查询审核通过应用信息异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@查询审核通过应用信息<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Shows the details of one approved app.
     */
    @RequestMapping( "/appManagerControl/queryApp.do" )
    public String queryApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@应用明细查询>>>" );
        try{
            // The client type is always forced to MDP, overwriting any value bound from the
            // request, before the lookup.
            appBean.setClientType( AppClientType.MDP );
            AppBean tmpBean = appManagerService.getApp( appBean );
            pageBean.setData( tmpBean );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用明细查询异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@应用明细查询<<<" );
        return getResult( pageBean, response, modelMap );
    }

    /**
     * Disables an app through the service and returns its boolean result.
     */
    @RequestMapping( "/appManagerControl/disableApp.do" )
    public String disableApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@禁用应用>>>" );
        try{
            boolean isSucceed = appManagerService.disableApp( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@禁用应用异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@禁用应用<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Re-enables an app, the counterpart of disableApp.
     */
    @RequestMapping( "/appManagerControl/enableApp.do" )
    public String enableApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@启用应用>>>" );
        try{
            boolean isSucceed = appManagerService.enableApp( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@启用应用异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@启用应用<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * @category禁用应用资源信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appBean
     * @return
     */
    @RequestMapping( "/appManagerControl/disableAppRes.do" )
    public String disableAppRes(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        // Same flow as disableApp, but it calls disableAppRes on the service.
        log.debug( "@禁用应用资源>>>" );
        try{
            boolean isSucceed = appManagerService.disableAppRes( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@禁用应用资源异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@禁用应用资源<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * @category启用应用资源信息
     * @param request
     * @param response
     * @param pageBean
     * @param modelMap
     * @param appBean
     * @return
     */
    @RequestMapping( "/appManagerControl/enableAppRes.do" )
    public String enableAppRes(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        // Mirrors disableAppRes and calls enableAppRes.
        log.debug( "@启用应用资源>>>" );
        try{
            boolean isSucceed = appManagerService.enableAppRes( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@启用应用资源异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@启用应用资源<<<" );
        return getResult( pageBean, response, modelMap );
    }

    /**
     * Delegates to the service's topApp; the log text marks the entry and exit points of this
     * handler.
     */
    @RequestMapping( "/appManagerControl/topApp.do" )
    public String topApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@取消应用推荐>>>" );
        try{
            boolean isSucceed = appManagerService.topApp( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@取消应用推荐异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@取消应用推荐<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Delegates to the service's downApp and returns its boolean.
     */
    @RequestMapping( "/appManagerControl/downApp.do" )
    public String downApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            AppBean appBean){
        log.debug( "@应用推荐>>>" );
        try{
            boolean isSucceed = appManagerService.downApp( appBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用推荐异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@应用推荐<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Removes a developer and returns the service's result string as the data.
     */
    @RequestMapping( "/appManagerControl/delPerson.do" )
    public String delPerson(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            QueryPersonBean queryPersonBean){
        log.debug( "@刪除开发者>>>" );
        // A null bean, or an id or operator that is null, empty or only whitespace
        // (StringUtils.isBlank), is refused. For example, id " " counts as missing.
        if( queryPersonBean == null || StringUtils.isBlank( queryPersonBean.getId() ) ||
                StringUtils.isBlank( queryPersonBean.getOperator() )){
            log.error( "@删除开发者失败,缺少参数" );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + "缺少参数" );
            // The early return leaves the state unset and sends the failure text plus "缺少参数",
            // which callers see like a service failure. It uses the two-argument getResult, as the
            // success path below does.
            return getResult( pageBean, response );
        }
        try{
            String result = appManagerService.delPerson( queryPersonBean );
            pageBean.setData( result );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@删除开发者异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@删除开发者<<<" );
        return getResult( pageBean, response );
    }
    
    /**
     * Calls rollBackApp with the submission bean and returns whether it succeeded.
     */
    @RequestMapping( "/appManagerControl/rollbackApp.do" )
    public String rollbackApp(HttpServletRequest request,
            HttpServletResponse response, PageBean pageBean, ModelMap modelMap,
            TmpAppBean tmpAppBean){
        log.debug( "@app版本回退>>>" );
        try{
            boolean isSucceed = appManagerService.rollBackApp( tmpAppBean );
            pageBean.setData( isSucceed );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用版本回退异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@app版本回退<<<" );
        return getResult( pageBean, response, modelMap );
    }

    /**
     * Asks the service to run slientInstall for the bound app.
     */
    @RequestMapping( "/appManagerControl/silentInstall.do" )
    public String silentInstall(HttpServletRequest request,HttpServletResponse response, PageBean pageBean, ModelMap modelMap, AppBean appBean){
        log.debug( "@app版本回退>>>" );
        try{
            // The service result is not stored, so on success the data keeps whatever the PageBean
            // held after binding, and only the state tells the caller the call worked.
            appManagerService.slientInstall( appBean );
            pageBean.setState( "1" );
        }catch( Exception e ){
            log.error( "@应用版本回退异常", e );
            pageBean.setData( messageManagerService.getProMessage( "common.message.operate.fail" )
                    + e.getMessage() );
        }
        log.debug( "@app版本回退<<<" );
        return getResult( pageBean, response, modelMap );
    }
    
    /**
     * Returns no view. It answers through redirects only, and in the order it works in: app
     * lookup, session check, download record, file address and final redirect.
     */
    @RequestMapping( "/appManagerControl/appDownLoad.do" )
    public void appDownLoad(HttpServletRequest request,
            HttpServletResponse response, TmpAppBean tmpAppBean){
        log.debug(  "@mdp前端下载应用>>>" );
        
        new PageBean();
        
        // Only the appId from the request is copied into a fresh AppBean, so no other bound field
        // of tmpAppBean affects the lookup.
        AppBean appBean = new AppBean();
        appBean.setAppId( tmpAppBean.getAppId() );
        //根据appId获取应用信息
        App app = appManagerService.getApp( appBean );
        // An unknown appId redirects to the index page with the noFindApp error view; an
        // IOException from the redirect is ignored and the method returns.
        if (app == null) {
            try {
                response.sendRedirect( request.getContextPath() +  "/index/index.do?pUrl=error/noFindApp");
            } catch (IOException e) {
            }
            return;
        }
        //获取当前用户
        SessionUser user = HttpSessionUtil.getSessionUser(request);
        // With no user in the session the browser is sent to the SSO login check, so no download
        // is recorded for anonymous users.
        if (user == null) {
            try {
                response.sendRedirect( request.getContextPath() +  "/sso/index/checkLogin.do");
            } catch (IOException e) {
            }
            return;
        }
        //添加下载记录            
        AppDownloadBean appDownloadBean = new AppDownloadBean();
        
        // The download type is fixed at "2" for every download made through this endpoint.
        appDownloadBean.setDownloadType( "2" );
        appDownloadBean.setAppId( app.getAppId() );
        appDownloadBean.setAppPackage( app.getAppPackage() );
        appDownloadBean.setAppVersion( app.getAppVersion() );
        appDownloadBean.setDownloadTime( new Date() );
        // The session user's id fills both the operator field and the downloader field of the
        // record.
        appDownloadBean.setMdpOperatorUserId( user.getUserId() );
        appDownloadBean.setPersonType( user.getPersonType() );
        appDownloadBean.setDownloadUserId( user.getUserId() );
        appDownloadBean.setDownloadUserName( user.getUserName() );
        
        // The record is stored before the file address is resolved, so a download is counted even
        // when the address lookup fails below or no redirect follows.
        publicAppService.downloadApp( appDownloadBean );
        
        log.debug("@mdp前端下载应用<<<");

      //下载路径
        String appFilePath ="";
        try {
            // Asks FastDFS for an address to the app's stored file with the public permission, 100
            // and null. An ErrorMsgException is logged and leaves appFilePath empty.
            appFilePath = fastDFSUtil.download(app.getAppFileName(), FileInfo.Perm.PUBLIC.value, 100, null);
            log.debug("下载的地址{}",appFilePath);
        } catch (ErrorMsgException e) {
            log.error("获取应用下载地址出错");
        }
        try {
            // The redirect happens only when an address came back; if it did not, the method
            // returns without writing anything to the response.
            if (!StringUtils.isEmpty(appFilePath)) {
                response.sendRedirect(appFilePath);
            }
        } catch (IOException e) {
            log.error("下载应用出现异常");
        }
    }
}

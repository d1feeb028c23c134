/*
 * Serves the JX terminal endpoints of the application center: application detail, privileged
 * application lists for the JX and JX_EX client types, an update list, and download and install
 * reports. Every handler follows one path. It takes the Jx bean the base class parses from the
 * request, copies that bean's matching properties onto the PageBean and translates it into the
 * service-side bean. It then calls JxAppService or AppCenterService and returns the PageBean
 * through getResult. The list and update handlers first ask UasInterfaceService for the person's
 * privileged app ids, while the two report handlers first resolve the person through
 * PamsInterfaceService. Each handler catches its own exceptions and turns them into a failure
 * message in the PageBean instead of letting them propagate.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.BaseBean;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqAppDowloadBean;
import com.ralvalor.appcenter.bean.ReqAppDowloadBeanJx;
import com.ralvalor.appcenter.bean.ReqAppInstallBean;
import com.ralvalor.appcenter.bean.ReqAppInstallBeanJx;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBeanJx;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBeanJx;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.appcenter.service.JxAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.uas.service.UasInterfaceService;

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
 * No class-level mapping is declared, so each handler carries its full /jxAppContorl/... path.
 * Session scope gives each HTTP session its own instance.
 */
@Controller
@Scope("session")
public class JxAppContorl extends MdpBaseControler {
    private static final Logger log = LoggerFactory.getLogger(JxAppContorl.class);
    
    @Autowired
    private MessageManagerService messageManagerService;
    
    @Autowired
    private UasInterfaceService uasInterfaceService;
    
    @Autowired
    private JxAppService jxAppService;
    
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    
    @Autowired
    private AppCenterService appCenterService;
    
    
    /**
     * 获取应用详情
     */
    @RequestMapping(value = "/jxAppContorl/applicationDetail.do")
    public String applicationDetail(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqPublicAppBeanJx reqPublicAppBeanJx) {
        log.debug("@应用详情接口>>>");
        try {
            // The parsed request object replaces the bound argument before anything reads it.
            reqPublicAppBeanJx = super.getRequestDataString(request, ReqPublicAppBeanJx.class);
        	buildPageBean(pageBean, reqPublicAppBeanJx);
        	
        	ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
        	// The copy runs first and the operator id and client type are set afterwards, so the
        	// copy cannot overwrite these two values.
        	BeanUtils.copyProperties(reqPublicAppBeanJx, reqPublicAppBean);
        	reqPublicAppBean.setMdpOperatorUserId(reqPublicAppBeanJx.getPersonId());
        	reqPublicAppBean.setClientType(AppClientType.JX);
        	
        	ClientAppBean publicAppBean = jxAppService.getApp(reqPublicAppBean);
        	pageBean.setData(publicAppBean);
            // This is reached only if getApp returns without throwing; whatever it returns, null
            // included, becomes the data.
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@应用详情接口异常", e);
            // The failure data is the localized fail text plus the exception message, and state is
            // not set to "1" on this path.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@应用详情接口接口<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 终端用该接口查询终端可以展示的应用列表
     */
    @RequestMapping(value = "/jxAppContorl/applicationListQuery.do")
    public String applicationListQuery(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqPublicAppBeanJx reqPublicAppBeanJx) {
    	log.debug("@终端用该接口查询终端可以展示的应用列表 [/jxAppContorl/applicationListQuery.do]>>>");
        try {
        	reqPublicAppBeanJx = super.getRequestDataString(request, ReqPublicAppBeanJx.class);
        	buildPageBean(pageBean, reqPublicAppBeanJx);
        	
        	// The person's privileged app ids limit the list; the service receives them through
        	// setAppIds.
        	List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(reqPublicAppBeanJx.getPersonId());
        	Map<String, Object> data;
        	// A null or empty id list skips the service call, and the response still reports state
        	// "1" with null data.
        	if (null != appIds && !appIds.isEmpty()) {
        		ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
            	BeanUtils.copyProperties(reqPublicAppBeanJx, reqPublicAppBean);
            	reqPublicAppBean.setMdpOperatorUserId(reqPublicAppBeanJx.getPersonId());
            	reqPublicAppBean.setAppIds(appIds);
            	reqPublicAppBean.setClientType(AppClientType.JX);
            	
            	// The PageBean, already filled from the request by buildPageBean, goes to the
            	// service together with the request bean.
            	data = jxAppService.getAppClientList(reqPublicAppBean, pageBean);
            	pageBean.setData(data);
        	}
        	else {
        		pageBean.setData(null);
        	}
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@终端用该接口查询终端可以展示的应用列表接口<<<");
        // getResult from the base class receives the PageBean on both the success and the failure
        // path, so every handler returns through it.
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 终端用该接口查询终端可以展示的应用列表(H5版本)
     */
    @RequestMapping(value = "/jxAppContorl/applicationListQueryEx.do")
    public String applicationListQueryEx(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqPublicAppBeanJx reqPublicAppBeanJx) {
    	log.debug("@终端用该接口查询终端可以展示的应用列表(H5) [/jxAppContorl/applicationListQueryEx.do]>>>");
        try {
        	reqPublicAppBeanJx = super.getRequestDataString(request, ReqPublicAppBeanJx.class);
        	buildPageBean(pageBean, reqPublicAppBeanJx);

        	List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(reqPublicAppBeanJx.getPersonId());
        	Map<String, Object> data;
        	if (null != appIds && !appIds.isEmpty()) {
        		ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
            	BeanUtils.copyProperties(reqPublicAppBeanJx, reqPublicAppBean);
            	reqPublicAppBean.setMdpOperatorUserId(reqPublicAppBeanJx.getPersonId());
            	reqPublicAppBean.setAppIds(appIds);
            	// The only difference from applicationListQuery is the client type JX_EX passed to
            	// the service.
            	reqPublicAppBean.setClientType(AppClientType.JX_EX);
            	
            	data = jxAppService.getAppClientList(reqPublicAppBean, pageBean);
            	pageBean.setData(data);
        	}
        	else {
        		pageBean.setData(null);
        	}
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@终端用该接口查询终端可以展示的应用列表接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@终端用该接口查询终端可以展示的应用列表接口(H5)<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 新版登录入口（获取用户有权限应用的更新列表）
     */
    @RequestMapping(value = "/jxAppContorl/applicationUpdateQuery.do")
    public String applicationUpdateQuery(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqAppUpdateBeanJx reqAppUpdateBeanJx) {
        log.debug("@新版的登陆接口[/jxAppContorl/applicationUpdateQuery.do]>>>");
        try {
        	reqAppUpdateBeanJx = super.getRequestDataString(request, ReqAppUpdateBeanJx.class);
        	buildPageBean(pageBean, reqAppUpdateBeanJx);
        	
            // As in the list handlers, a null or empty id list gives null data with success state.
            List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(reqAppUpdateBeanJx.getPersonId());
            if (null != appIds && !appIds.isEmpty()) {
            	ReqAppUpdateBean reqAppUpdateBean = new ReqAppUpdateBean();
            	// No client type is set here, and the id list goes to getAppListForUpdate as its
            	// own argument rather than on the bean.
            	BeanUtils.copyProperties(reqAppUpdateBeanJx, reqAppUpdateBean);
            	reqAppUpdateBean.setMdpOperatorUserId(reqAppUpdateBeanJx.getPersonId());
            	
            	List<ClientAppBean> publicAppBeanList = jxAppService.getAppListForUpdate(reqAppUpdateBean, appIds);
            	pageBean.setData(publicAppBeanList);
            }
            else {
            	pageBean.setData(null);
            }
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@新版的登陆接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@新版的登陆接口<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 警信下载信息上报接口
     */
    @RequestMapping(value = "/jxAppContorl/appDowload.do")
    public String appDowload(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqAppDowloadBeanJx reqAppDowloadBeanJx) {
        log.debug("@警信下载信息上报接口>>>");
        try {
        	reqAppDowloadBeanJx = super.getRequestDataString(request, ReqAppDowloadBeanJx.class);
        	buildPageBean(pageBean, reqAppDowloadBeanJx);
        	
			// The person is looked up first so that the recorded ids and name come from the found
			// person record rather than the raw personId.
			MDPAndPolice user = pamsInterfaceService.queryPersonById(reqAppDowloadBeanJx.getPersonId());
			if (null == user) {
				// This is thrown inside the try, so an unknown personId ends in the catch below,
				// and the response text includes this message with the id.
				throw new ControlException("警信下载信息上报异常：用[" + reqAppDowloadBeanJx.getPersonId() + "]不存在!");
			}
			
			ReqAppDowloadBean reqAppDowloadBean = new ReqAppDowloadBean();
        	BeanUtils.copyProperties(reqAppDowloadBeanJx, reqAppDowloadBean);
        	// Operator and download user both take the found person's id, set after the copy so
        	// copied values cannot replace them.
        	reqAppDowloadBean.setMdpOperatorUserId(user.getId());
        	reqAppDowloadBean.setDownloadUserId(user.getId());
        	reqAppDowloadBean.setDownloadUserName(user.getName());
        	
        	appCenterService.downloadApp(reqAppDowloadBean);
            // Data true means downloadApp returned without an exception.
            pageBean.setData(true);
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@警信安装信息下载接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@警信安装信息下载接口<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 警信安装信息上传接口
     */
    @RequestMapping(value = "/jxAppContorl/appInstall.do")
    public String appInstall(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqAppInstallBeanJx reqAppInstallBeanJx) {
        log.debug("@警信安装信息上报接口>>>");
        try {
        	reqAppInstallBeanJx = super.getRequestDataString(request, ReqAppInstallBeanJx.class);
        	buildPageBean(pageBean, reqAppInstallBeanJx);
        	
			// This is the same lookup as in appDowload: an unknown personId throws and is reported
			// through the catch.
			MDPAndPolice user = pamsInterfaceService.queryPersonById(reqAppInstallBeanJx.getPersonId());
			if (null == user) {
				throw new ControlException("警信安装信息上报接口异常：用[" + reqAppInstallBeanJx.getPersonId() + "]不存在!");
			}
			
			ReqAppInstallBean reqAppInstallBean = new ReqAppInstallBean();
        	BeanUtils.copyProperties(reqAppInstallBeanJx, reqAppInstallBean);
        	// Only the operator id is overridden; all other install fields come from the property
        	// copy.
        	reqAppInstallBean.setMdpOperatorUserId(user.getId());
        	
        	appCenterService.installApp(reqAppInstallBean);
            pageBean.setData(true);
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@警信安装信息上报接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@警信安装信息上报接口<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * This is a shallow copy by Spring BeanUtils from each readable request-bean property to a
     * writable PageBean property with the same name and a compatible type. Handlers call it right
     * after parsing so the PageBean carries the request values into the services.
     */
    private void buildPageBean(PageBean pageBean, BaseBean baseBean) {
        BeanUtils.copyProperties(baseBean, pageBean);
    }
}

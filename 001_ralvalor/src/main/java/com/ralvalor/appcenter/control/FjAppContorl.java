/*
 * Serves two request handlers under the /fjAppContorl prefix: one returns a single application's
 * details and one returns the application list a person may see, both for the FJ client type. Each
 * handler takes the object the base class parses from the request and copies its matching
 * properties onto the PageBean. It then builds a ReqPublicAppBean tagged with AppClientType.FJ,
 * calls JxAppService and returns the PageBean through the base class getResult.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.BaseBean;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBeanJx;
import com.ralvalor.appcenter.service.JxAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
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
 * Session scope gives each HTTP session its own controller instance. The class-level mapping puts
 * /fjAppContorl in front of every method path.
 */
@Controller
@Scope("session")
@RequestMapping("/fjAppContorl")
public class FjAppContorl extends MdpBaseControler {
    private static final Logger log = LoggerFactory.getLogger(FjAppContorl.class);
    
    @Autowired
    private MessageManagerService messageManagerService;
    
    @Autowired
    private UasInterfaceService uasInterfaceService;
    
    @Autowired
    private JxAppService jxAppService;
    
    
    /**
     * 获取应用详情
     */
    @RequestMapping(value = "/applicationDetail.do")
    public String applicationDetail(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqPublicAppBeanJx reqPublicAppBeanJx) {
        log.debug("@应用详情接口>>>");
        try {
            // The object built from the request by the base class replaces the bound argument, so
            // only that object's values are used from here on.
            reqPublicAppBeanJx = super.getRequestDataString(request, ReqPublicAppBeanJx.class);
        	buildPageBean(pageBean, reqPublicAppBeanJx);
        	
        	ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
        	BeanUtils.copyProperties(reqPublicAppBeanJx, reqPublicAppBean);
        	// This is set after the property copy so the copy cannot overwrite it; the operator id
        	// is the caller's personId.
        	reqPublicAppBean.setMdpOperatorUserId(reqPublicAppBeanJx.getPersonId());
        	reqPublicAppBean.setClientType(AppClientType.FJ);
        	
        	ClientAppBean publicAppBean = jxAppService.getApp(reqPublicAppBean);
        	pageBean.setData(publicAppBean);
            // State "1" is set only when every call above returns without throwing; an exception
            // skips this line.
            pageBean.setState("1");
        }
        catch (Exception e) {
            log.error("@应用详情接口异常", e);
            // On failure the data becomes the localized fail text followed by the exception
            // message, which string concatenation renders as "null" when the exception has none.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@应用详情接口接口<<<");
        return super.getResult(pageBean, response, modelMap);
    }
    
    
    /**
     * 终端用该接口查询终端可以展示的应用列表
     */
    @RequestMapping(value = "/applicationListQuery.do")
    public String applicationListQuery(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap, ReqPublicAppBeanJx reqPublicAppBeanJx) {
    	log.debug("@终端用该接口查询终端可以展示的应用列表 [/jxAppContorl/applicationListQuery.do]>>>");
        try {
        	reqPublicAppBeanJx = super.getRequestDataString(request, ReqPublicAppBeanJx.class);
        	buildPageBean(pageBean, reqPublicAppBeanJx);
        	
        	List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(reqPublicAppBeanJx.getPersonId());
        	Map<String, Object> data;
        	// A null or empty privilege list skips the service call and still reports success with
        	// null data.
        	if (null != appIds && !appIds.isEmpty()) {
        		ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
            	BeanUtils.copyProperties(reqPublicAppBeanJx, reqPublicAppBean);
            	reqPublicAppBean.setMdpOperatorUserId(reqPublicAppBeanJx.getPersonId());
            	reqPublicAppBean.setAppIds(appIds);
            	reqPublicAppBean.setClientType(AppClientType.FJ);
            	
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
        return super.getResult(pageBean, response, modelMap);
    }
   
    /**
     * Spring BeanUtils copies each readable property of the request bean to a writable PageBean
     * property with the same name and a compatible type, so request values reach the service
     * through pageBean.
     */
    private void buildPageBean(PageBean pageBean, BaseBean baseBean) {
        BeanUtils.copyProperties(baseBean, pageBean);
    }
}

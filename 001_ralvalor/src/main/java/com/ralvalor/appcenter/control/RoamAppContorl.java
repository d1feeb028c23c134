/*
 * Exposes the roaming-area app endpoints under /appCenterContorl/ that a terminal calls to list
 * apps for a division, view one app, apply to use an app, and list the roaming divisions. Each app
 * handler parses its request bean from the request data, checks the required fields, stamps the
 * session user's id as the operator, calls RoamAppService and wraps the result in a PageBean.
 * State "1" marks success and "0" marks a service failure, and returnJsonPage sends the bean back
 * as JSON.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.RoamAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.app.bean.RoamDivisionBean;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 类名：RoamAppContorl  
 * 功能描述：  平台应用漫游对外接口   
  */
@Controller
@RequestMapping("/appCenterContorl/")
public class RoamAppContorl extends MdpBaseControler {
	
	private static final Logger log = LoggerFactory.getLogger(RoamAppContorl.class);

    @Autowired
    private RoamAppService roamAppService;


    /**
     * 方法名：roamAppList  
     * 功能描述：获取漫游地应用列表
     */
    @RequestMapping("roamAppList.do")
    public String roamAppList(ReqPublicAppBean reqPublicAppBean,HttpServletRequest request,HttpServletResponse response) {
    		
    		// The Spring-bound parameter is overwritten here, so only what getRequestDataString
    		// parses from the request is used.
    		reqPublicAppBean = getRequestDataString(request, ReqPublicAppBean.class);
    		
    		if(log.isDebugEnabled()) {
    			log.debug("↓↓↓↓↓↓↓↓↓↓MAM--获取漫游应用列表↓↓↓↓↓↓↓↓↓↓");
    			// The token is never written to the log; a fixed mask is printed in its place.
    			log.debug("终端调用漫游应用列表传入参数 page:{}, rows:{}, timestamp:{}, divisionCode:{}, token:{}", reqPublicAppBean.getPage(), reqPublicAppBean.getRows(), reqPublicAppBean.getTimestamp(), reqPublicAppBean.getDivisionCode(), "******");
    		}
    		
    		// This check sits outside the try, so a ControlException reaches the caller instead of
    		// becoming a state "0" JSON page.
    		if(StringUtils.isEmpty(reqPublicAppBean.getDivisionCode()) || StringUtils.isEmpty(reqPublicAppBean.getToken())) {
    			throw new ControlException("参数非法");
    		}
    		
    		// Concatenating with "" turns page and rows into the strings the PageBean constructor
    		// takes.
    		PageBean pageBean = new PageBean(reqPublicAppBean.getPage() + "",reqPublicAppBean.getRows() + "");
    		
    		try {
    			
    			// The session user's id becomes the operator id the service works with; a failed
    			// lookup here is caught below and reported as state "0".
    			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
    			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
    			
		        Map<String, Object> res = roamAppService.roamAppList(reqPublicAppBean);
    			
		        // The service puts the row count under "total" in the same map as the page data,
		        // and the cast needs an Integer there. Removing it leaves only the data entries,
		        // so a map holding total=25 plus one list entry gives total 25 and data holding
		        // just that list.
		        pageBean.setTotal((Integer)res.get("total"));
		        res.remove("total");
    			
    			pageBean.setData(res);
    			pageBean.setState("1");
    		}
    		catch(Exception e) {
    			log.error("MAM获取漫游应用列表失败", e);
    			pageBean.setState("0");
    			pageBean.setErrorMsg("获取漫游应用列表失败");
    		}
    	
    		
    		return returnJsonPage(pageBean, response);
    }
    
    
    /**
     * 方法名：roamAppDetail  
     * 功能描述：获取漫游地应用详情
     */
    @RequestMapping("roamAppDetail.do")
    public String roamAppDetail(ReqPublicAppBean reqPublicAppBean,HttpServletRequest request,HttpServletResponse response) {
    		
    		reqPublicAppBean = getRequestDataString(request, ReqPublicAppBean.class);
    		
    		if(log.isDebugEnabled()) {
    			log.debug("↓↓↓↓↓↓↓↓↓↓MAM--获取漫游应用详情↓↓↓↓↓↓↓↓↓↓");
    			log.debug("终端调用漫游应用详情传入参数 appId:{}, divisionCode:{}, token:{}", reqPublicAppBean.getAppId(), reqPublicAppBean.getDivisionCode(), "******");
    		}
    		
    		// The detail call needs appId as well as divisionCode and token.
    		if(StringUtils.isEmpty(reqPublicAppBean.getDivisionCode()) || StringUtils.isEmpty(reqPublicAppBean.getAppId()) || StringUtils.isEmpty(reqPublicAppBean.getToken())) {
    			throw new ControlException("参数非法");
    		}
    		
    		PageBean pageBean = new PageBean();
    		
    		try {
    			
    			UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
    			reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
    			
    			ClientAppBean res = roamAppService.roamAppDetail(reqPublicAppBean);
    			
    			pageBean.setData(res);
    			pageBean.setState("1");
    		}
    		catch(Exception e) {
    			log.error("MAM获取漫游应用详情失败", e);
    			pageBean.setState("0");
    			pageBean.setErrorMsg("获取漫游应用详情失败");
    		}
    	
    		
    		return returnJsonPage(pageBean, response);
    }
    
    /**
     * 方法名：applyUse  
     * 功能描述：申请使用应用，授权使用
     */
    @RequestMapping("applyUse.do")
    public String applyUse(ReqPublicAppBean reqPublicAppBean,HttpServletRequest request,HttpServletResponse response) {
    	
    		reqPublicAppBean = getRequestDataString(request, ReqPublicAppBean.class);
    		
		if(log.isDebugEnabled()) {
			log.debug("↓↓↓↓↓↓↓↓↓↓MAM--申请使用应用↓↓↓↓↓↓↓↓↓↓");
			log.debug("终端申请应用权限传入参数 appId:{}, divisionCode:{}, appName:{}, appPackage:{}, areaCode:{}, token:{}", reqPublicAppBean.getAppId(), reqPublicAppBean.getDivisionCode(), reqPublicAppBean.getAppName(), reqPublicAppBean.getAppPackage(), reqPublicAppBean.getAreaCode(), "******");
		}
    		
        // Applying needs appId, appName, appPackage, areaCode and token; divisionCode is logged
        // but not checked.
        if(StringUtils.isEmpty(reqPublicAppBean.getAppId())
        		|| StringUtils.isEmpty(reqPublicAppBean.getAppName())
        		|| StringUtils.isEmpty(reqPublicAppBean.getAppPackage())
        		|| StringUtils.isEmpty(reqPublicAppBean.getAreaCode())
        		|| StringUtils.isEmpty(reqPublicAppBean.getToken())) {
        		throw new ControlException("参数非法");
        }
        
        // Unlike the other handlers, the session lookup is outside the try, so a failure here
        // propagates instead of giving a state "0" page.
        UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
        
        reqPublicAppBean.setMdpOperatorUserId(uasUserInfo.getId());
        
        PageBean pageBean = new PageBean();
        
        try {
	        	Map<String, String> res = roamAppService.applyUse(reqPublicAppBean);
	        	
	    		pageBean.setData(res);
	    		pageBean.setState("1");
        }
        catch(Exception e) {
        	log.error("MAM申请应用失败", e);
			pageBean.setState("0");
			pageBean.setErrorMsg("申请应用失败");
        }
        
        return returnJsonPage(pageBean, response);
    }
    
    

    /**
     * 获取漫游地列表
     */
    @RequestMapping("/getDivisionList.do")
    public String getDivisionList(HttpServletResponse response){
        PageBean pageBean = new PageBean();
        pageBean.setType("json");
        try {
            // Success is set before the service call; the catch overwrites it with "0" if the call
            // throws.
            pageBean.setState("1");
            List<RoamDivisionBean> res = roamAppService.getDivisionList();
            pageBean.setData(res);
        } catch (Exception e) {
        		log.error("获取漫游地失败", e);
            pageBean.setState("0");
            pageBean.setErrorMsg("获取漫游地失败");
        }

        return returnJsonPage(pageBean,response);
    }
    
    
    /**
     * Forces the JSON type on every page, then hands it to the inherited getResult, whose return
     * value each handler passes back to the framework.
     */
    private String returnJsonPage(PageBean pageBean, HttpServletResponse response){
        pageBean.setType("json");
        return getResult(pageBean, response);
    }
    
}

/*
 * Exposes banner administration as Spring MVC request handlers under /appBannerControl/ for list,
 * save, update, delete and disable. Each handler receives an AppBannerBean that Spring binds from
 * the request, hands it to AppBannerService, and reports through the shared PageBean, with state
 * "1" on success. On an exception the handler puts a localized failure message plus the exception
 * text into the PageBean's data; all but the list handler also log it and set state "0". Results
 * are rendered by getResult from MdpBaseControler.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.service.AppBannerService;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class AppBannerControl extends MdpBaseControler {

    private static final Logger log = LoggerFactory.getLogger(AppBannerControl.class);
    
    /**
     * Service that performs every banner operation; the handlers do no work of their own beyond
     * wrapping its calls.
     */
    @Autowired
    private AppBannerService abs;// Banner列表

    /**
     * Supplies the localized failure message text used by every catch block.
     */
    @Autowired
    private MessageManagerService messageManagerService;// 国际化资源文件
    
    
    /**
     * 查询应用商店广告图片列表
     *
     * @param request
     * @param pageBean
     * @param response
     * @param modelMap
     * @return
     */
    @RequestMapping("/appBannerControl/getAppBannerList.do")
    public String getAppBannerList(HttpServletRequest request,
    		PageBean pageBean, HttpServletResponse response,ModelMap modelMap,AppBannerBean appBannerBean) {

        try {
        	// Overwrites any client type bound from the request, so the query always runs with MDP
        	// as the client type.
        	appBannerBean.setClientType(AppClientType.MDP);
        	List<AppBannerBean> faqBeanList =  abs.getAppBannerList(appBannerBean,pageBean);
            // The returned list becomes the PageBean data that getResult renders, with state "1"
            // marking success.
            pageBean.setData(faqBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            // Appends e.getMessage() directly to the localized text; when the exception has no
            // message, the text ends in the literal word null.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        // Unlike the save, update and disable handlers, this passes modelMap to getResult as well.
        return getResult(pageBean, response, modelMap);
    }
    
    /**
     * 保存应用商店广告图片信息
     */
    
    @RequestMapping("/appBannerControl/saveAppBanner.do")
    public String saveAppBanner(HttpServletRequest request,
    		PageBean pageBean, HttpServletResponse response,ModelMap modelMap, AppBannerBean appBannerBean) 
    {
        try 
        {
        	abs.saveAppBanner(appBannerBean);
			pageBean.setState("1");
        }
        catch (Exception e) 
        {
            log.error("保存应用商店广告图片失败：" + e.getMessage(), e);
            // Sets state "0" explicitly, so a failure replaces any state value bound from the
            // request.
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        return getResult(pageBean, response);
    }
    
    /**
     * 更新应用商店广告图片信息
     */
    
    @RequestMapping("/appBannerControl/updateAppBanner.do")
    public String updateAppBanner(HttpServletRequest request,
    		PageBean pageBean, HttpServletResponse response,ModelMap modelMap, AppBannerBean appBannerBean) 
    {
        try 
        {
        	abs.updateAppBanner(appBannerBean);
			pageBean.setState("1");
        }
        catch (Exception e) 
        {
            log.error("保存应用商店广告图片失败：" + e.getMessage(), e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        return getResult(pageBean, response);
    }
    /**
     * 删除应用商店图片广告信息
     */
    
    @RequestMapping("/appBannerControl/deleteAppBanner.do")
    public String deleteAppBanner(HttpServletRequest request,
    		PageBean pageBean, HttpServletResponse response,ModelMap modelMap, AppBannerBean appBannerBean) 
    {
        try 
        {
        	abs.deleteAppBanner(appBannerBean);
			pageBean.setState("1");
        }
        catch (Exception e) 
        {
            log.error("保存应用商店广告图片失败：" + e.getMessage(), e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        // Uses the getResult overload that takes modelMap, as the list handler does.
        return getResult(pageBean, response,modelMap);
    }
    
    
    /**
     * 更新应用商店广告图片信息历史信息失效
     */
    
    @RequestMapping("/appBannerControl/updateAppBannerDisable.do")
    public String updateAppBannerDisable(HttpServletRequest request,
    		PageBean pageBean, HttpServletResponse response,ModelMap modelMap, AppBannerBean appBannerBean) 
    {
        try 
        {
        	// The service decides what disabling means; this handler only reports whether the call
        	// threw.
        	abs.updateAppBannerDisable(appBannerBean);
			pageBean.setState("1");
        }
        catch (Exception e) 
        {
            log.error("保存应用商店广告图片失败：" + e.getMessage(), e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        return getResult(pageBean, response);
    }
    
    
    public static void main(String[] args) {
    	System.out.println(File.separator);
    }
}

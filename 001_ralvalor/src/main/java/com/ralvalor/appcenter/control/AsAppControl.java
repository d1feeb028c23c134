/*
 * Exposes a paged query of application records for the AS client. Spring binds paging fields into
 * PageBean and filter fields into AppBean from the request. The handler forces the client type to
 * AS, passes both beans to AsAppService, stores the result list in the PageBean and hands it to
 * the inherited getResult to build the reply.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.service.AsAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/** 
* @Description: 提供给AS端调用应用接口
*/
@Controller
public class AsAppControl extends MdpBaseControler{

    private static Logger logger = LoggerFactory.getLogger(AsAppControl.class);
    
    @Autowired
    private AsAppService asAppService;
    
    @Autowired
    private MessageManagerService messageManagerService;//多语言工具类
    
    /** 
    * @Description: 查询审核通过应用信息
    * @param request
    * @param response
    * @param pageBean
    * @param modelMap
    * @param appBean
    * @return
    */
    @RequestMapping(value="/asAppControl/queryAppList.do")
    public String queryAppList(HttpServletRequest request,HttpServletResponse response,
            PageBean pageBean,ModelMap modelMap,AppBean appBean){
        if(logger.isDebugEnabled()){
            logger.debug("@as查询审核通过应用信息>>>");
        }
        try {
            // Overwrites any client type the request supplied, so this endpoint only ever queries
            // with AppClientType.AS.
            appBean.setClientType(AppClientType.AS);
            // The same PageBean goes to the service, so it receives the paging settings that were
            // bound from the request.
            List<AppBean> tmpBeanList  =  asAppService.getAppBeanList(appBean,pageBean);
            pageBean.setData(tmpBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            logger.error("@查询审核通过应用信息异常",e);
            // This branch sets only the data, to the localized operate-fail message plus the
            // exception text. The state stays whatever it was on the bound PageBean.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        if(logger.isDebugEnabled()){
            logger.debug("@as查询审核通过应用信息<<<");
        }
        return getResult(pageBean,response,modelMap);
    }
    
    
}

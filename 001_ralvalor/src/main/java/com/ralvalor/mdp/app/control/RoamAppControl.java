/*
 * Serves two roaming-app JSON endpoints: a paged app list and one app's details. Each handler
 * parses the request into a bean, checks the required fields and calls PublicAppService. It builds
 * a ResBean that starts in state "0" and becomes "1" only after the service returns. The envelope
 * is written as UTF-8 JSON on every path, so callers get a JSON reply on failure as well as on
 * success.
 */
package com.ralvalor.mdp.app.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.mdp.app.bean.ResAppListBean;
import com.ralvalor.mdp.app.bean.ResBean;
import com.ralvalor.mdp.app.bean.RoamAppBean;
import com.ralvalor.mdp.app.bean.RoamAppDetailReqBean;
import com.ralvalor.mdp.app.bean.RoamAppListReqBean;
import com.ralvalor.mdp.app.service.PublicAppService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/roam/")
public class RoamAppControl extends MdpBaseControler {
    
    private static final Logger LOG = LoggerFactory.getLogger(RoamAppControl.class);
    
    @Autowired
    private PublicAppService publicAppService;
    
    @RequestMapping("getAppList.do")
    public void getAppList(HttpServletRequest request, HttpServletResponse response){
        ResBean<ResAppListBean> res = new ResBean<ResAppListBean>();
        res.setState("0");
        // The request body is parsed into the bean by the inherited getRequestDataString.
        RoamAppListReqBean reqBean = this.getRequestDataString(request, RoamAppListReqBean.class);
        if (LOG.isDebugEnabled()) {
            LOG.debug("调用漫游应用列表传入参数 pageNo:{}, pageSize:{}",reqBean.getPageNo(),reqBean.getPageSize());
        }
        
        // pageNo, pageSize and token must all be non-empty. If any one is empty, the service is
        // not called and the reply keeps state "0" with a missing-parameter message.
        if (StringUtils.isEmpty(reqBean.getPageNo())
                || StringUtils.isEmpty(reqBean.getPageSize())
                || StringUtils.isEmpty(reqBean.getToken())) {
            res.setErrorMsg("缺少必要参数");
        }else{
            // Exceptions from the service are caught and logged, and their message goes back to
            // the caller instead of propagating.
            try{
                ResAppListBean resAppListBean = publicAppService.getRoamAppList(reqBean);
                res.setData(resAppListBean);
                // State is set only after setData succeeds, so a thrown exception leaves "0" in
                // place.
                res.setState("1");
            }catch(Exception e){
                LOG.error("第三方获取漫游应用列表失败", e);
                res.setErrorMsg(e.getMessage());
            }
        }
        // This is reached after validation failure, success and exception alike, so the response
        // always carries the envelope.
        ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(res));
    }
    
    @RequestMapping("getAppDetail.do")
    public void getAppDetail(HttpServletRequest request, HttpServletResponse response){
        ResBean<RoamAppBean> res = new ResBean<RoamAppBean>();
        res.setState("0");
        RoamAppDetailReqBean reqBean = this.getRequestDataString(request, RoamAppDetailReqBean.class);
        if (LOG.isDebugEnabled()) {
            LOG.debug("调用漫游应用详情传入参数 appId:{}",reqBean.getAppId());
        }
        // Details need only appId and token; paging fields are not checked here.
        if (StringUtils.isEmpty(reqBean.getAppId())
                || StringUtils.isEmpty(reqBean.getToken())) {
            res.setErrorMsg("缺少必要参数");
        }else{
            try{
                RoamAppBean roamAppBean = publicAppService.getRoamAppDetail(reqBean);
                res.setData(roamAppBean);
                res.setState("1");
            }catch(Exception e){
                LOG.error("第三方获取漫游应用详情失败", e);
                res.setErrorMsg(e.getMessage());
            }
        }
        ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(res));
    }
}

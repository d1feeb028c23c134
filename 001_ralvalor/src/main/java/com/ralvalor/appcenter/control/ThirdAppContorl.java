/*
 * Serves a third-party client with two JSON endpoints: a list of the apps a person may see, and an
 * update check against the apps that client already has installed. Both read a
 * ThirdAppRequestBean, validate it, copy its matching fields into a PageBean, and ask
 * UasInterfaceService for the person's privileged app ids. An empty or null id list gives an empty
 * success result without calling JxAppService. Otherwise JxAppService supplies ClientAppBean
 * records, which are copied into ThirdAppReseponseBean objects. Each handler copies the PageBean
 * into a PageReseponseBean and writes it directly to the response as UTF-8 JSON.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.AppInstallBean;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.bean.ThirdAppRequestBean;
import com.ralvalor.appcenter.bean.ThirdAppReseponseBean;
import com.ralvalor.appcenter.service.JxAppService;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.PageReseponseBean;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.uas.service.UasInterfaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance.
 */
@Controller
@Scope("session")
public class ThirdAppContorl extends MdpBaseControler {

	/*******静态变量*******/
	private static final Logger log = LoggerFactory.getLogger(ThirdAppContorl.class);

	/**
     * 消息资源接口
     */
    @Autowired
    private MessageManagerService messageManagerService;

    /**
     * uas远程调用服务接口
     */
    @Autowired
    private UasInterfaceService uasInterfaceService;

    /**
     * 精信应用接口
     */
    @Autowired
    private JxAppService jxAppService;


    /**
     * @Title: applicationListQuery
     * @Description: 查询可以展示的应用列表
     * @Return: void
     */
    @RequestMapping("/thirdAppContorl/applicationListQuery.do")
    public void applicationListQuery(HttpServletRequest request, HttpServletResponse response){

        log.debug("@查询可以展示的应用列表 [/thirdAppContorl/applicationListQuery.do]>>>");
        PageBean pageBean = new PageBean();
        PageReseponseBean pageReseponseBean = new PageReseponseBean();
        try {
            // Parsing is inside the try, so a malformed request ends in the generic failure
            // message rather than an error page.
            ThirdAppRequestBean thirdAppRequestBean = this.getRequestDataString(request, ThirdAppRequestBean.class);
            /******基本参数验证******/
            if (StringUtils.isEmpty(thirdAppRequestBean.getPersonId())) {
                log.debug("调用应用列表接口时传递参数personId为空");
                // A missing personId puts the message in data and never sets state "1".
                pageBean.setData("参数personId为空");
            } else {
                // Matching-named properties of the request are copied into the page bean before
                // the service call, which also receives that bean.
                this.buildPageBean(pageBean, thirdAppRequestBean);
                //  获取人员拥有权限的appIds
                List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(thirdAppRequestBean.getPersonId());
                // No privileges is a normal outcome: the result is an empty list with state "1",
                // and the app service is skipped.
                if (appIds == null || appIds.isEmpty()){
                    pageBean.setData(Collections.EMPTY_LIST);
                    pageBean.setState("1");
                } else{
                    ReqPublicAppBean reqPublicAppBean = new ReqPublicAppBean();
                    // Spring copies only readable/writable properties with matching names; the
                    // person id, the privileged ids and the THIRD client type are then set
                    // explicitly.
                    BeanUtils.copyProperties(thirdAppRequestBean, reqPublicAppBean);
                    reqPublicAppBean.setMdpOperatorUserId(thirdAppRequestBean.getPersonId());
                    reqPublicAppBean.setAppIds(appIds);
                    reqPublicAppBean.setClientType(AppClientType.THIRD);
                    Map<String,Object> data = jxAppService.getAppClientList(reqPublicAppBean, pageBean);
                    if(null != data){
                        // The service result is a map whose "publicAppBeans" entry holds
                        // ClientAppBean records; other entries pass through unchanged.
                        List<ClientAppBean> publicAppBeans = (List<ClientAppBean>)data.get("publicAppBeans");
                        if(publicAppBeans != null && publicAppBeans.size() > 0){
                            List<ThirdAppReseponseBean> thirdAppReseponseBeanList = new ArrayList<ThirdAppReseponseBean>();
                            ThirdAppReseponseBean[] publicAppBeanList = new ThirdAppReseponseBean[publicAppBeans.size()];
                            int i = 0;
                            for(ClientAppBean clientAppBean : publicAppBeans){
                                ThirdAppReseponseBean thirdAppReseponseBean = new ThirdAppReseponseBean();
                                // Only the ClientAppBean properties whose names match
                                // ThirdAppReseponseBean are carried into the response item.
                                BeanUtils.copyProperties(clientAppBean, thirdAppReseponseBean);
                                publicAppBeanList[i] = thirdAppReseponseBean;
                                thirdAppReseponseBeanList.add(publicAppBeanList[i]);
                                i++;
                            }
                            // The converted list replaces the original entry in place, so the
                            // client never receives ClientAppBean objects.
                            data.put("publicAppBeans", thirdAppReseponseBeanList);
                        }
                    }
                    pageBean.setData(data);
                    pageBean.setState("1");
                }
            }
        } catch (Exception e){
            log.error("@查询可以展示的应用列表接口异常", e);
            // On any exception the data becomes the configured operate-fail message; state is not
            // set here.
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail"));
        }
        log.debug("@查询可以展示的应用列表接口<<<");
        // The response bean is filled by property copy, so only the PageBean properties it shares
        // by name are serialized.
        BeanUtils.copyProperties(pageBean, pageReseponseBean);
        ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(pageReseponseBean));
    }

    /**
     * @Title: applicationUpdateQuery
     * @Description: 应用更新检测接口
     * @Return: void
     */
    @RequestMapping("/thirdAppContorl/applicationUpdateQuery.do")
    public void applicationUpdateQuery(HttpServletRequest request, HttpServletResponse response){
        log.debug("@应用更新检测接口[/thirdAppContorl/applicationUpdateQuery.do]>>>");
        PageBean pageBean = new PageBean();
        PageReseponseBean pageReseponseBean = new PageReseponseBean();
        try {
            ThirdAppRequestBean thirdAppRequestBean = this.getRequestDataString(request, ThirdAppRequestBean.class);
            /******基本参数验证******/
            boolean paramInvalid = false;
            if (StringUtils.isEmpty(thirdAppRequestBean.getPersonId())) {
                log.debug("调用应用更新检测接口时传递参数personId为空");
                pageBean.setData("参数personId为空");
                paramInvalid = true;
            }
            if (thirdAppRequestBean.getAlreadyInstall() == null || thirdAppRequestBean.getAlreadyInstall().length <= 0) {
                log.debug("调用应用更新检测接口时传递参数alreadyInstall为空");
                pageBean.setData("参数alreadyInstall为空");
                paramInvalid = true;
            } else {
                AppInstallBean[] appInstallBeans = thirdAppRequestBean.getAlreadyInstall();
                // The loop does not stop at the first bad entry; if one entry lacks both fields,
                // the appVersion message wins.
                for (AppInstallBean appInstallBean : appInstallBeans) {
                    if (StringUtils.isEmpty(appInstallBean.getPackageName())) {
                        log.debug("调用应用更新检测接口时传递参数packageName为空");
                        pageBean.setData("参数packageName为空");
                        paramInvalid = true;
                    }
                    if (StringUtils.isEmpty(appInstallBean.getAppVersion())) {
                        log.debug("调用应用更新检测接口时传递参数appVersion为空");
                        pageBean.setData("参数appVersion为空");
                        paramInvalid = true;
                    }
                }
            }

            if (!paramInvalid){
                this.buildPageBean(pageBean, thirdAppRequestBean);
                //  获取人员拥有权限的appIds
                List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(thirdAppRequestBean.getPersonId());
                if (appIds == null || appIds.isEmpty()){
                    pageBean.setData(Collections.EMPTY_LIST);
                    pageBean.setState("1");
                } else{
                    ReqAppUpdateBean reqAppUpdateBean = new ReqAppUpdateBean();
                    BeanUtils.copyProperties(thirdAppRequestBean, reqAppUpdateBean);
                    reqAppUpdateBean.setMdpOperatorUserId(thirdAppRequestBean.getPersonId());

                    // The privileged ids are passed beside the request so the update check covers
                    // only apps the person may use.
                    List<ClientAppBean> publicAppBeanList = jxAppService.getAppListForUpdate(reqAppUpdateBean, appIds);
                    List<ThirdAppReseponseBean> publicAppBeans = new ArrayList<ThirdAppReseponseBean>();
                    if(publicAppBeanList != null && publicAppBeanList.size() > 0){
                        for(ClientAppBean clientAppBean : publicAppBeanList){
                            ThirdAppReseponseBean thirdAppReseponseBean = new ThirdAppReseponseBean();
                            BeanUtils.copyProperties(clientAppBean, thirdAppReseponseBean);
                            publicAppBeans.add(thirdAppReseponseBean);
                        }
                    }
                    // Unlike the list endpoint, this builds a fresh map, so "publicAppBeans" is
                    // present even when it is an empty list.
                    Map<String,Object> data = new HashMap<String,Object>();
                    data.put("publicAppBeans", publicAppBeans);
                    // The server's current time in milliseconds is returned with every successful
                    // update result.
                    data.put("timestamp", System.currentTimeMillis());
                    pageBean.setData(data);
                    pageBean.setState("1");
                }
            }
        } catch (Exception e){
            log.error("@应用更新检测接口异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail"));
        }
        log.debug("@应用更新检测接口<<<");
        BeanUtils.copyProperties(pageBean, pageReseponseBean);
        ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(pageReseponseBean));
    }

    /**
	 * @Title: buildPageBean
	 * @Description: 初始化基本字段值
	 * @Return: void
	 */
	private void buildPageBean(PageBean pageBean, ThirdAppRequestBean baseBean) {

		// Only same-named readable and writable properties are copied; the page bean's other
		// fields keep their values.
		BeanUtils.copyProperties(baseBean, pageBean);
	}


}

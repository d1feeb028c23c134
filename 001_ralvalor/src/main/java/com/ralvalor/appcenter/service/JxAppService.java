/*
 * Declares app listing, update checking and detail lookup. The implementation takes app ids for
 * the update check and converts them to package names before delegating.
 */
package com.ralvalor.appcenter.service;

import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.PageBean;

import java.util.List;
import java.util.Map;

public interface JxAppService {
	
	/**
     * 获取移动终端的APP列表
     */
    public Map<String, Object> getAppClientList(ReqPublicAppBean bean, PageBean page);
    
    /**
     * 应用更新检测
     * 
     * @param reqAppUpdateBean
     * @param packageNames
     * @return
     */
    public List<ClientAppBean> getAppListForUpdate(final ReqAppUpdateBean reqAppUpdateBean, List<String> packageNames);

	/**
	 * The implementation forwards the request unchanged to AppCenterService.getApp.
	 */
	public ClientAppBean getApp(ReqPublicAppBean bean);
}

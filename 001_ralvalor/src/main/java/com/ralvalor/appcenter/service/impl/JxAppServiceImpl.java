/*
 * Serves app requests by delegating to AppCenterService, passing listing and detail calls through
 * unchanged. The update check first loads the public app records for the given ids from
 * PublicAppService. It collects their package names and hands those names to
 * AppCenterService.getAppListForUpdate.
 */
package com.ralvalor.appcenter.service.impl;

import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.appcenter.service.JxAppService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.service.PublicAppService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JxAppServiceImpl implements JxAppService {
	private static final Logger log = LoggerFactory.getLogger(JxAppServiceImpl.class);
	@Autowired
	private PublicAppService publicAppService;

	@Autowired
	private AppCenterService appCenterService;

	@Override
	public ClientAppBean getApp(ReqPublicAppBean reqPublicAppBean) {
		return appCenterService.getApp(reqPublicAppBean);
	}

	@Override
	public Map<String, Object> getAppClientList(ReqPublicAppBean bean, PageBean page) {
		return appCenterService.getAppClientList(bean, page);
	}

	@Override
	public List<ClientAppBean> getAppListForUpdate(final ReqAppUpdateBean reqAppUpdateBean, List<String> appIds) {
		List<String> appPackages = new ArrayList<>();
		PublicAppBean publicAppBean = new PublicAppBean();
		publicAppBean.setMdpOperatorUserId(reqAppUpdateBean.getMdpOperatorUserId());
		publicAppBean.setAppIds(appIds);
		// Filters public apps by the given ids and the operator user, passing no paging object.
		List<PublicAppBean> publicAppBeanList = publicAppService.getPublicAppList(publicAppBean, null);
		// When no records match, the check ends with a new empty list and AppCenterService is not
		// called with an empty package list.
		if (publicAppBeanList == null || publicAppBeanList.isEmpty()) {
			return new ArrayList<>();
		}
		// Collects one package name per found record, in the order returned; duplicate or null
		// package values pass through as given.
		for (PublicAppBean publicAppBean2 : publicAppBeanList) {
			appPackages.add(publicAppBean2.getAppPackage());
		}
		//匹配APP包名和存在的AppId
		return appCenterService.getAppListForUpdate(reqAppUpdateBean, appPackages);
	}
}

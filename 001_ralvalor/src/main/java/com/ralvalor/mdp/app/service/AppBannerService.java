/*
 * Declares banner operations: paged listing filtered by a sample bean, lookup by ID, save
 * returning the stored bean, update, delete, and disabling one banner or all banners of an app.
 */
package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBannerBean;

import java.util.List;

public interface AppBannerService {

     List<AppBannerBean> getAppBannerList(AppBannerBean appBannerBean, PageBean pageBean);

     AppBannerBean getAppBannerById(String bannerId);
     
     AppBannerBean saveAppBanner(AppBannerBean appBannerBean);
     
     void updateAppBanner(AppBannerBean appBannerBean);

     void deleteAppBanner(AppBannerBean appBannerBean);
     
     void updateAppBannerDisable(AppBannerBean appBannerBean);

 	 /**
 	  * Takes plain ID strings instead of a bean, unlike the other update methods.
 	  */
 	 void updateAppBannerDisableByAppId(String appId, String lockId);
}

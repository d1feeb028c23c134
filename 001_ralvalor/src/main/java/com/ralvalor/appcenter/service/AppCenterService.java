/*
 * Declares the app-center operations for mobile clients: paged app lists, an update check, app
 * details, download and install feedback, comments, app types, banners and configuration. In the
 * code shown, JxAppServiceImpl and MppAppServiceImpl build on it. They forward the listing and
 * detail calls. MppAppServiceImpl reads the listing map's "publicAppBeans" entry as a list of
 * ClientAppBean. JxAppServiceImpl resolves app ids to package names before calling the update
 * check.
 */
package com.ralvalor.appcenter.service;

import com.ralvalor.appcenter.bean.ClientAppBannerBean;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ClientAppCommentBean;
import com.ralvalor.appcenter.bean.ClientAppTypeBean;
import com.ralvalor.appcenter.bean.ConfigBean;
import com.ralvalor.appcenter.bean.ReqAppCommentBean;
import com.ralvalor.appcenter.bean.ReqAppDowloadBean;
import com.ralvalor.appcenter.bean.ReqAppInstallBean;
import com.ralvalor.appcenter.bean.ReqAppTypeBean;
import com.ralvalor.appcenter.bean.ReqAppUpdateBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.PageBean;

import java.util.List;
import java.util.Map;

/**
 * The second argument of getAppListForUpdate receives package names, not app ids, when called from
 * JxAppServiceImpl. That caller builds the list from the appPackage field of public app records.
 */
public interface AppCenterService {

    /**
     * 获取移动终端的首页APP列表
     * @param appBean
     * @return
     */
    public List<ClientAppBean> getAppList(ReqPublicAppBean appBean, PageBean paramPage);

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
     * 应用最新详情
     *
     * @return
     */
	public ClientAppBean getApp(ReqPublicAppBean bean);

	/**
	 * 获取账号关联信息
	 * @param userId
	 * @return
	 */
	public Map<String, Long> getAsUse(String userId);

	/**
	 * 客户端下载应用提交反馈
	 * @param reqAppDowloadBean
	 */
	public void downloadApp(ReqAppDowloadBean reqAppDowloadBean);

	/**
	 * 客户端安装应用提交反馈
	 * @param reqAppInstallBean
	 */
	public void installApp(ReqAppInstallBean reqAppInstallBean);

	/**
	 * APP评论提交
	 */
	public ClientAppCommentBean appCommentSubmit(ReqAppCommentBean bean);

	/**
	 * 查询评论列表
	 */
	public List<ClientAppCommentBean> appCommentListSearch(ReqAppCommentBean appCommentBean, PageBean pageBean);

	/**
	 * 获取APP类型列表
	 */
	public List<ClientAppTypeBean> getAppTypeList(ReqAppTypeBean appCommentBean, PageBean pageBean);

	/**
	 * 获取APP横幅列表
	 */
	public List<ClientAppBannerBean> getAppBannerList(ClientAppBannerBean appBannerBean, PageBean pageBean);

	/**
	 * 获取配置信息
	 */
	public ConfigBean config();
}

/*
 * Declares the public app catalogue operations. Paged lists are filtered by a PublicAppBean
 * sample, with hot, new and recommended PC variants. It also covers single-app lookups, tags,
 * types, pictures, download records, per-person package lists, roaming app list and detail, and
 * apply-for-use requests. The cacheable methods mirror their plain counterparts with the same
 * parameters.
 */
package com.ralvalor.mdp.app.service;

import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.bean.ResAppListBean;
import com.ralvalor.mdp.app.bean.RoamAppBean;
import com.ralvalor.mdp.app.bean.RoamAppDetailReqBean;
import com.ralvalor.mdp.app.bean.RoamAppListReqBean;

import java.util.List;
import java.util.Map;

public interface PublicAppService {

	/**
	 * Same arguments as getPublicAppList below. Only the name marks it as the cached path.
	 */
	List<PublicAppBean> getCacheablePublicAppList(PublicAppBean publicAppBean, PageBean pageBean);

    List<PublicAppBean> getPublicAppList(PublicAppBean publicAppBean, PageBean pageBean);

    List<PublicAppBean> getMdpPcHotAppList(PublicAppBean publicAppBean, PageBean pageBean);

    List<PublicAppBean> getMdpPcNewAppList(PublicAppBean publicAppBean, PageBean pageBean);
    
    List<PublicAppBean> getMdpPcRecommendAppList(PublicAppBean publicAppBean, PageBean pageBean);

    PublicAppBean getPublicApp(PublicAppBean appBean);

    PublicAppBean getMdpPcApp(PublicAppBean appBean);

    AppTagBean getAppTag(AppTagBean appBean);

    List<AppTypeBean> getAppTypeList(AppTypeBean appTypeBean, PageBean pageBean);

    List<AppPictureBean> getAppPictureList(AppPictureBean appPictureBean);

    List<AppPictureBean> getCacheableAppPictureList(AppPictureBean appPictureBean);

    AppDownloadBean downloadApp(AppDownloadBean appDownloadBean);

	/**
	 * Returns a loose map rather than a bean. Its keys are set by the implementation, so callers
	 * must match them.
	 */
	Map<String, Object> getAppPkgList(String personId, PageBean pageBean);

	ResAppListBean getRoamAppList(RoamAppListReqBean roamAppListReqBean);

	RoamAppBean getRoamAppDetail(RoamAppDetailReqBean roamAppDetailReqBean);

	/**
	 * The outcome comes back as a string-to-string map, not a typed bean.
	 */
	Map<String, String> applyUse(ReqPublicAppBean reqPublicAppBean);
	
}

/*
 * Serves the app center client: each public method turns a request bean into a query bean for the
 * public-app, comment, type or banner service, runs the query, and maps every returned record
 * through a buildBean overload into a client bean whose Date fields become epoch-millisecond
 * strings and whose stored file names become FastDFS download paths. App lists and single apps get
 * a power value, which is "2" when the MDP_APPLICATION_AUTHORIZATION config is "0" and otherwise
 * comes from UAS limit records. The update check merges old-permission and new-permission app
 * records before asking the update service which version differences count. Several converters
 * null the date fields of the bean they are given, so a source bean is altered by conversion.
 */
package com.ralvalor.appcenter.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.AppInstallBean;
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
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.HystrixUtils;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.service.AppBannerService;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.app.service.PublicAppService;
import com.ralvalor.mdp.syms.bean.SystemConfigBean;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.uas.bean.UasLimitApp;
import com.ralvalor.uas.service.UasInterfaceService;
import com.ralvalor.update.bean.VersionInfo;
import com.ralvalor.update.service.UpdateInterfaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class AppCenterServiceImpl implements AppCenterService {

	private static final Logger log = LoggerFactory.getLogger(AppCenterServiceImpl.class);

	@Autowired
	private PublicAppService publicAppService;

	@Autowired
	private MyAppService myAppService;

	@Autowired
	private UasInterfaceService uasInterfaceService;

	@Autowired
	private UpdateInterfaceService updateInterfaceService;

	@Autowired
	private AppBannerService appBannerService;
	
	@Autowired
	private SystemConfigService systemConfigService;

	/**
	 * Turns stored file names into download paths; every call here passes the PUBLIC permission,
	 * 100, and a group taken from a client type, or null when there is no client type.
	 */
	@Autowired
	private FastDFSUtil fastDFSUtil;

	/**
	 * 根据请求的条件获取公共应用信息集合
	 * 
	 * @param reqPublicAppBean
	 * @param pageBean
	 * @return List<ClientAppBean>
	 */
	@Override
	public List<ClientAppBean> getAppList(ReqPublicAppBean reqPublicAppBean, PageBean pageBean) {
		log.debug("$getAppList>>>");

		List<ClientAppBean> clientAppBeans = new ArrayList<ClientAppBean>();
		// Spring BeanUtils copies only properties whose names and types match, so any request
		// field without a counterpart on PublicAppBean is dropped from the query.
		PublicAppBean publicAppBean = buildBean(reqPublicAppBean);
		List<PublicAppBean> publicAppBeanList = publicAppService.getCacheablePublicAppList(publicAppBean, pageBean);
		for (PublicAppBean tmpBean : publicAppBeanList) {
			clientAppBeans.add(buildBean(tmpBean));
		}
		log.debug("$getAppList<<<");
		return clientAppBeans;
	}

	@Override
	public Map<String, Object> getAppClientList(ReqPublicAppBean reqPublicAppBean, PageBean pageBean) {
		if (log.isDebugEnabled()) {
			log.debug("$getAppClientList parameters:reqPublicAppBean[{}]|pageBean[{}]>>>", JsonUtils.toJsonStr(reqPublicAppBean), JsonUtils.toJsonStr(pageBean));
		}
		PublicAppBean publicAppBean = buildBean(reqPublicAppBean);
		// timestampStart picks the sort order: 0 means a full listing, newest first; any other
		// value means an incremental fetch in ascending order; null keeps the caller's order, or
		// falls back to newest first when that is empty.
		if(reqPublicAppBean.getTimestampStart() != null) {
			if(0l == reqPublicAppBean.getTimestampStart().longValue()) {
				publicAppBean.setOrder(" obj.timestamp desc");
			} else {
				publicAppBean.setOrder(" obj.timestamp ");
			}
		} else {//默认按timestamp排序
			if(StringUtil.isEmp(publicAppBean.getOrder())) {
				publicAppBean.setOrder(" obj.timestamp desc ");
			}
		}
		
		Map<String,Object> data = new HashMap<>();
		List<ClientAppBean> clientAppBeans = new ArrayList<ClientAppBean>();
		List<PublicAppBean> publicAppBeanList = publicAppService.getCacheablePublicAppList(publicAppBean, pageBean);
		// A null or empty result returns timestamp 0 with an empty list and skips the UAS and
		// config lookups entirely.
		if (publicAppBeanList == null || publicAppBeanList.isEmpty()){
			data.put("timestamp", 0);
			data.put("publicAppBeans", clientAppBeans);
			return data;
		}
		if (log.isDebugEnabled()) {
			log.debug("$getAppClientList 查询结果[{}]<<<", JsonUtils.toJsonStr(publicAppBeanList));
		}
		int length = publicAppBeanList.size();
		ClientAppBean[] resultArray = new ClientAppBean[length];
		int i=0;
		
		// The configured division code is written back into the caller's request bean so that
		// getPower queries UAS for this division.
		String divisionCode = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
		reqPublicAppBean.setDivisionCode(divisionCode);
		// The limit list is fetched even when authorization is switched off, in which case the
		// loop ignores it.
		List<UasLimitApp> applyList = getPower(reqPublicAppBean);
		String power = "0";
		// With the flag at "0" every app is marked "2"; any other value, including null, has each
		// app's power decided by UasLimitApp.checkPower against the merged limit list.
		String appAuthFlag = systemConfigService.getValueByCode("MDP_APPLICATION_AUTHORIZATION");
		for (PublicAppBean tmpBean : publicAppBeanList) {
			if(!"0".equals(appAuthFlag)) {
				power = UasLimitApp.checkPower(applyList, tmpBean.getAppId());
			} else {
				power = "2";
			}
			ClientAppBean clientAppBean = buildBean(tmpBean);
			clientAppBean.setHasPower(power); 
			resultArray[i] = clientAppBean;
			String appLogoFilePath = "";
			try {
				// An empty logo file name yields "" without a FastDFS call, and a failed download
				// is logged and also leaves "", so one bad logo does not abort the whole list.
				appLogoFilePath = StringUtil.isEmp(resultArray[i].getAppLogoFileName())?"":fastDFSUtil.download(resultArray[i].getAppLogoFileName(), FileInfo.Perm.PUBLIC.value, 100, publicAppBean.getClientType()==null?null:publicAppBean.getClientType().getGroup());
			} catch (ErrorMsgException e) {
				log.error("获取应用LOGO下载地址出错",e);
			}
			resultArray[i].setAppLogoFilePath(appLogoFilePath);
			clientAppBeans.add(resultArray[i]);
			i++;
		}
		// The reported timestamp is that of the last row in query order; for rows with timestamps
		// 5, 6, 7 in an ascending incremental fetch it is 7.
		data.put("timestamp", resultArray[length-1].getTimestamp());
		//如果是查询增量，则顺序应该是从小到大
		if(reqPublicAppBean.getTimestampStart() != null && 0l != reqPublicAppBean.getTimestampStart().longValue()) {
			clientAppBeans = new ArrayList<ClientAppBean>();
			for(int j=0;j<resultArray.length;j++) {
				clientAppBeans.add(resultArray[length-1-j]);
			}
		}
		data.put("publicAppBeans", clientAppBeans);
		if (log.isDebugEnabled()) {
			log.debug("$getAppClientList result[{}]<<<", JsonUtils.toJsonStr(data));
		}
		return data;
	}

	/**
	 * Builds the list checkPower reads: each requested appId first, as a synthetic entry with
	 * state "1", then every UAS record for the user and division with no state filter; a repeated
	 * appId yields repeated entries.
	 */
	private List<UasLimitApp> getPower(ReqPublicAppBean reqPublicAppBean) {
		List<UasLimitApp> limitApps = new ArrayList<>();
		if(null != reqPublicAppBean.getAppIds() && reqPublicAppBean.getAppIds().size() > 0){
			//应用过滤使用
			for(String appId : reqPublicAppBean.getAppIds()){
				UasLimitApp uasLimitApp = new UasLimitApp();
				uasLimitApp.setAppId(appId);
				uasLimitApp.setState("1");
				limitApps.add(uasLimitApp);
			}
		}

		List<UasLimitApp> list = uasInterfaceService.getAppPowerByState(reqPublicAppBean.getMdpOperatorUserId(), reqPublicAppBean.getDivisionCode(),null);
		if(null != list && !list.isEmpty()){
			limitApps.addAll(list);
		}
		return limitApps;
	}

	/** 根据用户安装的应用信息，查询版本需要更新的应用集合 */
	@Override
	public List<ClientAppBean> getAppListForUpdate(ReqAppUpdateBean reqAppUpdateBean, List<String> appPackages){
		log.debug("$getAppListForUpdate parameters:reqAppUpdateBean[{}]|appPackages[{}]>>>", JsonUtils.toJsonStr(reqAppUpdateBean), JsonUtils.toJsonStr(appPackages));
		
		List<ClientAppBean> returnPublicAppBeanList = new ArrayList<>();
		AppInstallBean[] appInstallBeans = reqAppUpdateBean.getAlreadyInstall();
		if (log.isDebugEnabled()) {
			log.debug("客户端传的本地安装应用信息集合:{}", JSON.toJSONString(appInstallBeans));
		}
		
		if(appInstallBeans != null && appInstallBeans.length > 0){
			// Maps installed package name to installed version; if the client sends a package
			// twice, the later entry's version wins.
			Map<String,String> appPackageVersions = new HashMap<>();
			for(AppInstallBean tmpBean : appInstallBeans){
				appPackageVersions.put(tmpBean.getPackageName(), tmpBean.getAppVersion());
			}
			
			//1、确定用户还有权限的应用集合
			List<String> userAppPackages = new ArrayList<>();
			// Only packages that are both granted in appPackages and installed locally are
			// checked; a null or empty appPackages makes the method return an empty list.
			if(appPackages != null && appPackages.size()>0){
				for(String appPackage : appPackages){
					if(appPackageVersions.containsKey(appPackage)){
						userAppPackages.add(appPackage);
					}
				}

				Map<String, ClientAppBean> publicAppBeanMap = new HashMap<String, ClientAppBean>();
				
				//2、获取老权限的应用信息
				PublicAppBean publicAppBean = new PublicAppBean();
				publicAppBean.setAppPackages(userAppPackages);
				publicAppBean.setClientType(AppClientType.MAM);
				List<PublicAppBean> publicAppBeanList = publicAppService.getPublicAppList(publicAppBean, null);
				if(log.isDebugEnabled()){
					log.debug("老权限的应用信息集合:{}", JSON.toJSONString(publicAppBeanList));
				}
				
				//3、获取新权限的应用信息
				String divisionCode = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
				// New-permission apps are the UAS records with state "1" for this user and
				// division; the query then looks up their newest Android records by appId.
				List<UasLimitApp> limitApps = uasInterfaceService.getAppPowerByState(reqAppUpdateBean.getMdpOperatorUserId(),divisionCode, "1");

				if(null != limitApps && limitApps.size() > 0){
					List<String> appIds = new ArrayList<>();

					for(UasLimitApp uasLimitApp : limitApps){
						appIds.add(uasLimitApp.getAppId());
					}
					
					publicAppBean.setAppPackages(null);
					publicAppBean.setClientType(AppClientType.MPP_ANDROID);
					publicAppBean.setAppIds(appIds);
					publicAppBean.setNewVersion(true);
					List<PublicAppBean> publicAppBeanListByIds = publicAppService.getPublicAppList(publicAppBean, null);
					if(log.isDebugEnabled()){
						log.debug("新权限的应用信息集合:{}", JSON.toJSONString(publicAppBeanListByIds));
					}
					if(null != publicAppBeanListByIds && publicAppBeanListByIds.size() > 0){
						for(PublicAppBean publicAppBeanById : publicAppBeanListByIds){
							// Records from the new-permission query are kept only when that
							// package is installed locally, and are appended after the
							// old-permission records in the service's returned list.
							if(appPackageVersions.containsKey(publicAppBeanById.getAppPackage())){
								publicAppBeanList.add(publicAppBeanById);
							}
						}
					}
				}
				//4、设置返回结果的AppBean信息
				if(log.isDebugEnabled()){
					log.debug("新老权限的应用信息集合:{}", JSON.toJSONString(publicAppBeanList));
				}
				if(publicAppBeanList != null && publicAppBeanList.size()>0){
					List<VersionInfo> versionInfoList = new ArrayList<>();
					VersionInfo versionInfo = null;
					for(PublicAppBean tmpBean : publicAppBeanList){
						//新老权限都有的应用只比较一次
						if(!tmpBean.getAppVersion().equals(appPackageVersions.get(tmpBean.getAppPackage()))
								&& !publicAppBeanMap.containsKey(tmpBean.getAppPackage())){
							versionInfo = new VersionInfo();
							versionInfo.setPackageName(tmpBean.getAppPackage());
							versionInfo.setPversion(appPackageVersions.get(tmpBean.getAppPackage()));
							versionInfo.setVersion(tmpBean.getAppVersion());
							versionInfoList.add(versionInfo);
							publicAppBeanMap.put(tmpBean.getAppPackage(), buildBean(tmpBean, (appPackageVersions.get(tmpBean.getAppPackage()))));
						}
					}
					if(log.isDebugEnabled()){
						log.debug("版本不相同的应用信息集合:{}", JSON.toJSONString(versionInfoList));
					}
					//版本不同的数据才需要再去和包管理比较
					if(versionInfoList.size()>0){
						//5、checkVersionList
						List<VersionInfo> vlistResult = updateInterfaceService.checkVersionList(versionInfoList);
						log.debug("$checkVersionList result[{}]<<<", JsonUtils.toJsonStr(vlistResult));
						if(vlistResult != null && vlistResult.size() > 0){
							for(VersionInfo tmpBean : vlistResult){
								if(tmpBean.isResult()){
									returnPublicAppBeanList.add(publicAppBeanMap.get(tmpBean.getPackageName()));
								}
							}
						}
					}
				}
			}		
		}
		log.debug("$getAppListForUpdate result[{}]<<<", JsonUtils.toJsonStr(returnPublicAppBeanList));
		return returnPublicAppBeanList;
	}

	/**
	 * 根据应用的唯一id，获取公共应用记录
	 * 
	 * @param reqPublicAppBean
	 * @return ClientAppBean
	 */
	@Override
	public ClientAppBean getApp(ReqPublicAppBean reqPublicAppBean) {
		log.debug("$getPublicApp>>>");
		// The lookup uses every property copied from the request; the returned record's appId then
		// drives the power check and the picture query.
		PublicAppBean tmpAppBean = buildBean(reqPublicAppBean);
		tmpAppBean = publicAppService.getPublicApp(tmpAppBean);

		String divisionCode = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
		reqPublicAppBean.setDivisionCode(divisionCode);
		String power = "0";
		String appAuthFlag = systemConfigService.getValueByCode("MDP_APPLICATION_AUTHORIZATION");
		// Unlike getAppClientList, UAS is queried here only when authorization is switched on.
		if(!"0".equals(appAuthFlag)) {
			List<UasLimitApp> applyList = getPower(reqPublicAppBean);
			power = UasLimitApp.checkPower(applyList,tmpAppBean.getAppId());
		} else {
			power = "2";
		}
		ClientAppBean clientAppBean = buildBean(tmpAppBean);
		clientAppBean.setHasPower(power);

		//3、获取应用下面的图片信息
		AppPictureBean appPictureBean = new AppPictureBean();
		appPictureBean.setAppId(clientAppBean.getAppId());
		List<AppPictureBean> appPictureBeans = publicAppService.getCacheableAppPictureList(appPictureBean);
		if(appPictureBeans != null){
			for(AppPictureBean appPictureBean2:appPictureBeans){
				String pictureFilePath = "";
				try {
					// The download group comes from the request's client type rather than the
					// app's, and a failed download leaves the picture path as "" after logging.
					pictureFilePath = StringUtil.isEmp(appPictureBean2.getPictureFileName())?"":fastDFSUtil.download(appPictureBean2.getPictureFileName(),FileInfo.Perm.PUBLIC.value,100,reqPublicAppBean.getClientType()==null?null:reqPublicAppBean.getClientType().getGroup());
				} catch (ErrorMsgException e) {
					log.error("获取应用图片下载地址出错");
				}
				appPictureBean2.setPictureFilePath(pictureFilePath);
			}
		}
		clientAppBean.setPictures(appPictureBeans);
		
		
		log.debug("$getPublicApp<<<");
		return clientAppBean;
	}

	/**
	 * 根据应用的唯一id，查询应用使用的次数和时长
	 * 
	 * @param appId
	 * @return
	 */
	@Cacheable("mdp_out_depend_cache")
	@Override
	@HystrixCommand(groupKey = "CALL_AS", commandKey = "getAsUse", fallbackMethod = "fallbackGetAsUse")
	public Map<String, Long> getAsUse(String appId){
		// Responses are cached in mdp_out_depend_cache by appId; when the Hystrix command fails,
		// fallbackGetAsUse is used and the caller receives null rather than this zero-filled map.
		Map<String, Long> data = new HashMap<>();
		Long appCountsTotal = 0L;
		Long appDuration = 0L;

		String asUrl = MdpPropertiesUtil.getString(MdpConst.AS_URL_KEY);
		// With no statistics URL configured, no request is made and both counters stay at 0.
		if(!StringUtils.isEmpty(asUrl)) {
			try {
				HttpUtil.ResponseWrap responseWrap =  HttpUtil.createGet(asUrl+ MdpConst.AS_USE_URL + "?appId=" + appId).execute();
				if(200 == responseWrap.statusCode()) {
					JSONObject result = JSONObject.parseObject(responseWrap.getString());
					// Fields are parsed through toString, so a missing field throws and is caught;
					// if appCountsTotal parses as 12 and appDuration is absent, the result is 12
					// and 0.
					appCountsTotal = Long.parseLong(result.get("appCountsTotal").toString());
					appDuration = Long.parseLong(result.get("appDuration").toString());
				} else {
					log.error("获取应用使用次数和时长异常，返回状态码:{}, 返回内容:{}",responseWrap.statusCode(),responseWrap.getString());
				}
			} catch (Exception e) {
				log.error("获取应用使用次数和时长异常", e);
			} 
		}
		data.put("appCountsTotal", appCountsTotal);
		data.put("appDuration", appDuration);
		return data;
	}

	/**
	 * 用户应用下载操作
	 * 
	 * @param reqAppDowloadBean
	 */
	@Transactional
	@Override
	public void downloadApp(ReqAppDowloadBean reqAppDowloadBean) {
		log.debug("$downloadApp>>>");
		AppInstallBean[] changedApps = reqAppDowloadBean.getChangedApps();
		// Writes one download record per changed app, copying the shared user fields from the
		// request and adding that app's package, version, type "1" and the current time, all
		// inside this method's transaction.
		if(changedApps != null && changedApps.length > 0){
			AppDownloadBean appDownloadBean = null;
			for(AppInstallBean tmp : changedApps){
				appDownloadBean = new AppDownloadBean();
				BeanUtils.copyProperties(reqAppDowloadBean, appDownloadBean);
				appDownloadBean.setDownloadType("1");
				appDownloadBean.setAppPackage(tmp.getPackageName());
				appDownloadBean.setAppVersion(tmp.getAppVersion());
				appDownloadBean.setDownloadTime(new Date());
				publicAppService.downloadApp(appDownloadBean);
			}
		}
		log.debug("$downloadApp<<<");
	}

	/**
	 * 本地应用安装操作
	 * 
	 * @param reqAppInstallBean
	 */
	@Transactional
	@Override
	public void installApp(ReqAppInstallBean reqAppInstallBean) {
		log.debug("$installApp>>>");
		log.debug(JsonUtils.toJsonStr(reqAppInstallBean));
		log.debug("$installApp<<<");
	}

	/**
	 * 应用评论/评分提交
	 * 
	 * @param reqAppCommentBean
	 * @return
	 */
	@Transactional
	@Override
	public ClientAppCommentBean appCommentSubmit(ReqAppCommentBean reqAppCommentBean) {
		log.debug("$appCommentSubmit>>>");
		// The record returned by myAppService is the one converted, so its createTime must be set
		// or the conversion below throws.
		AppCommentBean tmpBean = buildBean(reqAppCommentBean);
		tmpBean = myAppService.appCommentSubmit(tmpBean);
		log.debug("$appCommentSubmit<<<");
		return buildBean(tmpBean);
	}

	/**
	 * Converts createTime to an epoch-millisecond string and sets it after the copy so
	 * copyProperties cannot replace it; the source bean is left with a null createTime.
	 */
	private ClientAppCommentBean buildBean(AppCommentBean appCommentBean) {
		ClientAppCommentBean clientAppCommentBean = new ClientAppCommentBean();
		String createTime = "0";
		createTime = String.valueOf(appCommentBean.getCreateTime().getTime());
		appCommentBean.setCreateTime(null);
		BeanUtils.copyProperties(appCommentBean, clientAppCommentBean);
		clientAppCommentBean.setCreateTime(createTime);
		return clientAppCommentBean;
	}

	/**
	 * 查询应用评论/评分的集合
	 * 
	 * @param reqAppCommentBean
	 * @param pageBean
	 * @return
	 */
	@Override
	public List<ClientAppCommentBean> appCommentListSearch(ReqAppCommentBean reqAppCommentBean, PageBean pageBean) {
		log.debug("$appCommentListSearch>>>");
		List<ClientAppCommentBean> clientAppCommentBeans = new ArrayList<ClientAppCommentBean>();
		AppCommentBean tmpBean = buildBean(reqAppCommentBean);
		List<AppCommentBean> tmpBeans = myAppService.appCommentListSearch(tmpBean, pageBean);
		// A null result from the comment service yields an empty list rather than null.
		if (tmpBeans != null) {
			for (AppCommentBean appCommentBean : tmpBeans) {
				clientAppCommentBeans.add(buildBean(appCommentBean));
			}
		}
		log.debug("$appCommentListSearch<<<");
		return clientAppCommentBeans;
	}

	/**
	 * 查询应用分类信息
	 * 
	 * @param reqAppTypeBean
	 * @return
	 */
	@Override
	public List<ClientAppTypeBean> getAppTypeList(ReqAppTypeBean reqAppTypeBean, PageBean pageBean) {
		log.debug("$getAppTypeList>>>");
		AppTypeBean appTypeBean = buildBean(reqAppTypeBean);
		List<ClientAppTypeBean> clientAppTypeBeans = new ArrayList<ClientAppTypeBean>();
		List<AppTypeBean> tmpBeans = myAppService.getAppTypeList(appTypeBean, pageBean);
		//获取每个应用分类根据AppIds下的应用总数
		if(tmpBeans != null && tmpBeans.size() > 0){
			List<ClientAppBean> list = null;
			ReqPublicAppBean reqPublicAppBean = null;
			for(AppTypeBean tmpBean : tmpBeans){
				reqPublicAppBean = new ReqPublicAppBean();
				reqPublicAppBean.setAppTypeId(tmpBean.getAppTypeId());
				reqPublicAppBean.setAppIds(reqAppTypeBean.getAppIds());
				reqPublicAppBean.setClientType(reqAppTypeBean.getClientType());
				reqPublicAppBean.setNewVersion(reqAppTypeBean.getNewVersion());
				list = getAppList(reqPublicAppBean,null);
				if(list!=null&&!list.isEmpty()){
					tmpBean.setAppCount(""+list.size());
					// The count is stored as the list size in string form, and the client type is
					// forced to MAM so the type logo below is downloaded from the MAM group.
					tmpBean.setClientType(AppClientType.MAM);
					clientAppTypeBeans.add(buildBean(tmpBean));
				}

			}
		}
		log.debug("$getAppTypeList<<<{}");
		return clientAppTypeBeans;
	}

	/**
	 * AppTypeBean转换成ClientAppTypeBean的方法
	 * 
	 * @param appTypeBean
	 *            应用分类信息实体类
	 * @return ClientAppTypeBean
	 */
	private ClientAppTypeBean buildBean(AppTypeBean appTypeBean) {
		// Both createTime and modifyTime must be non-null; each becomes an epoch-millisecond
		// string and is set after the copy, with the source bean's dates cleared.
		ClientAppTypeBean clientAppTypeBean = new ClientAppTypeBean();
		String createTime = "0";
		createTime = String.valueOf(appTypeBean.getCreateTime().getTime());
		String modifyTime = "0";
		modifyTime = String.valueOf(appTypeBean.getModifyTime().getTime());
		appTypeBean.setCreateTime(null);
		appTypeBean.setModifyTime(null);
		BeanUtils.copyProperties(appTypeBean, clientAppTypeBean);
		clientAppTypeBean.setCreateTime(createTime);
		clientAppTypeBean.setModifyTime(modifyTime);
		String oppositePath="";
		try {
			// The logo group comes from the type's client type, which getAppTypeList sets to MAM;
			// an empty name or a failed download leaves the path as "".
			oppositePath= StringUtil.isEmp(clientAppTypeBean.getTypeLogoFileName())?"":fastDFSUtil.download(clientAppTypeBean.getTypeLogoFileName(),FileInfo.Perm.PUBLIC.value,100,appTypeBean.getClientType()==null?null:appTypeBean.getClientType().getGroup());
		} catch (ErrorMsgException e) {
			log.error("获取应用类型图片下载地址出错");
		}
		clientAppTypeBean.setTypeLogoFilePath(oppositePath);
		return clientAppTypeBean;
	}

	/** ReqAppTypeBean转换成AppTypeBean的方法 */
	private AppTypeBean buildBean(ReqAppTypeBean reqAppTypeBean) {
		AppTypeBean tmpBean = new AppTypeBean();
		BeanUtils.copyProperties(reqAppTypeBean, tmpBean);
		return tmpBean;
	}

	/** ReqPublicAppBean转换成PublicAppBean的方法 */
	private PublicAppBean buildBean(ReqPublicAppBean reqPublicAppBean) {
		PublicAppBean tmpBean = new PublicAppBean();
		BeanUtils.copyProperties(reqPublicAppBean, tmpBean);
		return tmpBean;
	}

	/** ReqAppCommentBean转换成AppCommentBean的方法 */
	private AppCommentBean buildBean(ReqAppCommentBean reqAppCommentBean) {
		AppCommentBean tmpBean = new AppCommentBean();
		BeanUtils.copyProperties(reqAppCommentBean, tmpBean);
		return tmpBean;
	}

	/**
	 * PublicAppBean转换成ClientAppBean的方法,并设置ClientAppBean中的appOldVersion
	 * 
	 * @param publicAppBean
	 *            外部接口封装类
	 * @param oldVersion
	 *            应用老版本信息
	 * @return ClientAppBean
	 */
	private ClientAppBean buildBean(PublicAppBean publicAppBean, String oldVersion) {
		// The old version is set after the base conversion, so a null oldVersion overrides the ""
		// default and stays null.
		ClientAppBean clientAppBean = buildBean(publicAppBean);
		clientAppBean.setAppOldVersion(oldVersion);
		return clientAppBean;
	}

	/**
	 * PublicAppBean转换成ClientAppBean的方法
	 * 
	 * @param publicAppBean
	 *            外部接口封装类
	 * @return ClientAppBean
	 */
	private ClientAppBean buildBean(PublicAppBean publicAppBean) {
		ClientAppBean clientAppBean = new ClientAppBean();
		// createTime and modifyTime must be non-null; they become epoch-millisecond strings set
		// after the copy, and the source bean's dates are cleared.
		clientAppBean.setVersionCode(publicAppBean.getVersionCode());
		String createTime = "0";
		createTime = String.valueOf(publicAppBean.getCreateTime().getTime());
		String modifyTime = "0";
		modifyTime = String.valueOf(publicAppBean.getModifyTime().getTime());
		publicAppBean.setCreateTime(null);
		publicAppBean.setModifyTime(null);
		BeanUtils.copyProperties(publicAppBean, clientAppBean);
		clientAppBean.setCreateTime(createTime);
		clientAppBean.setModifyTime(modifyTime);
		//判空，置默认值
		if (clientAppBean.getAppPackage() == null) {
			clientAppBean.setAppPackage("");
		}
		if (clientAppBean.getAppFileSizeB() == null) {
			clientAppBean.setAppFileSizeB(0L);
		}
		if (clientAppBean.getAppFileSizeMB() == null) {
			clientAppBean.setAppFileSizeMB("0");
		}
		if (clientAppBean.getAppFileMD5() == null) {
			clientAppBean.setAppFileMD5("");
		}
		if (clientAppBean.getUpdateFeatures() == null) {
			clientAppBean.setUpdateFeatures("");
		}
		if (clientAppBean.getUpdateFileId() == null) {
			clientAppBean.setUpdateFileId("");
		}
		if (clientAppBean.getAppOldVersion() == null) {
			clientAppBean.setAppOldVersion("");
		}
		return clientAppBean;
	}

	/**
	 * 查询用户的Banner信息
	 * 
	 * @param clientAppBannerBean
	 *            请求信息封装类
	 * @param pageBean
	 * @return clientAppBannerBeans List<AppBannerBean>
	 */
	@Override
	public List<ClientAppBannerBean> getAppBannerList(ClientAppBannerBean clientAppBannerBean, PageBean pageBean) {
		List<ClientAppBannerBean> clientAppBannerBeans = new ArrayList<>();
		AppBannerBean appBannerBeanQuery = buildBean(clientAppBannerBean);
		// Whatever the request asks, only banners with disable "0" for the MAM client type are
		// queried.
		appBannerBeanQuery.setDisable("0");
		appBannerBeanQuery.setClientType(AppClientType.MAM);
		List<AppBannerBean> faqBeanList = appBannerService.getAppBannerList(appBannerBeanQuery, pageBean);
		if (faqBeanList != null) {
			for (AppBannerBean appBannerBean : faqBeanList) {
				clientAppBannerBeans.add(buildBean(appBannerBean));
			}
		}
		return clientAppBannerBeans;
	}

	/** appBannerBean转换成ClientAppBannerBean */
	private ClientAppBannerBean buildBean(AppBannerBean appBannerBean) {
		// createTime becomes an epoch-millisecond string set after the copy, and the source bean's
		// createTime is cleared.
		ClientAppBannerBean clientAppBannerBean = new ClientAppBannerBean();
		String createTime = "0";
		createTime = String.valueOf(appBannerBean.getCreateTime().getTime());
		appBannerBean.setCreateTime(null);
		BeanUtils.copyProperties(appBannerBean, clientAppBannerBean);
		clientAppBannerBean.setCreateTime(createTime);
		clientAppBannerBean.setPicFilePathL(clientAppBannerBean.getPicFilePathL());
		clientAppBannerBean.setPicFilePathM(clientAppBannerBean.getPicFilePathM());
		clientAppBannerBean.setPicFilePathH(clientAppBannerBean.getPicFilePathH());
		return clientAppBannerBean;
	}

	private AppBannerBean buildBean(ClientAppBannerBean clientAppBannerBean){
		AppBannerBean appBannerBean = new AppBannerBean();
		// A null request yields an empty query bean, so only the disable and client type filters
		// set by the caller apply.
		if(clientAppBannerBean == null){
			return appBannerBean;
		}
		BeanUtils.copyProperties(clientAppBannerBean, appBannerBean);
		return appBannerBean;
	}
	
	@Override
	public ConfigBean config() {
		
		ConfigBean configBean = new ConfigBean();
		// 查询mam h5地址和漫游配置
		List<SystemConfigBean> list = systemConfigService.getByType("MDP");
		if (list != null && !list.isEmpty()) {
			for (SystemConfigBean systemConfig : list) {
				if ("MDP_CONFIG_MAM_H5".equals(systemConfig.getCode())) {
					configBean.setH5(systemConfig.getValue());
				} else if("MDP_CONFIG_MAM_ROAM".equals(systemConfig.getCode())) {
					configBean.setRoam(systemConfig.getValue());
				}
			}
		}
		
		return configBean;
	}

	@SuppressWarnings("unused")
	private Map<String, Long> fallbackGetAsUse(String appId, Throwable throwable) {
		HystrixUtils.defaultFallback("获取as统计信息出错", "appId: " + appId, throwable);
		return null;
	}

}

/*
 * Spring service for application user manuals. It validates and stores AppManual rows through
 * AppManualDao, switches their availability flag, and turns entities into AppManualBean display
 * objects. Every read goes through buildEntityToBean, which copies the properties and then
 * replaces the stored logo reference with a download address from FastDFSUtil for the caller's
 * client-type group. Status is a string, "1" for enabled and "0" for disabled, and a new manual
 * without one becomes enabled. Write methods run in transactions. If a logo lookup fails, the
 * error is logged and the bean keeps the raw reference, so the request still succeeds.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.dao.AppManualDao;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.service.AppManualService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用用户手册服务
 */
@Service
public class AppManualServiceImpl implements AppManualService {

	private static final Logger log = LoggerFactory.getLogger(AppManualServiceImpl.class);

	/** 手册可用 */
	private static final String STATUS_ENABLE = "1";
	/** 手册不可用 */
	private static final String STATUS_DISABLE = "0";

	@Autowired
	private AppManualDao appManualDao;

	@Autowired
	private FastDFSUtil fastDFSUtil;

	@Override
	public List<AppManualBean> getAvailablePageListLikeAppName(String appName, PageBean page, AppClientType appClientType) {
		// Paging is done by the DAO; conversion then calls FastDFSUtil once per manual with a
		// logo, so a page of 20 such manuals makes 20 download-address calls.
		return buildBeans(appManualDao.getAvailablePageListLikeAppName(appName, page), appClientType);
	}

	@Override
	public List<AppManualBean> getAllPageList(PageBean page, AppClientType appClientType) {
		return buildBeans(appManualDao.getAllPageList(page), appClientType);
	}

	@Override
	@Transactional
	public void modifyById(AppManual appManual) {
		// Checks that the manual exists first, so updating an unknown appId fails with a
		// ServiceException before the DAO update runs.
		if (appManualDao.getByAppId(appManual.getAppId()) == null) {
			throw new ServiceException("应用手册不存在");
		}
		appManualDao.updateById(appManual);
	}

	@Override
	@Transactional
	public void addAppManual(AppManual appManual) {
		// appId, appName and manualUrl must be non-empty; version, logo and timestamps are
		// optional.
		if (StringUtil.isEmp(appManual.getAppId()) || StringUtil.isEmp(appManual.getAppName())
				|| StringUtil.isEmp(appManual.getManualUrl())) {
			throw new ServiceException("appId、appName、manualUrl 必填");
		}
		// appId is the table key, so a second manual for the same app is refused here.
		if (appManualDao.getByAppId(appManual.getAppId()) != null) {
			throw new ServiceException("该应用的手册已存在");
		}
		// A missing status becomes "1", so a new manual is enabled unless the caller sends "0".
		if (StringUtil.isEmp(appManual.getAppStatus())) {
			appManual.setAppStatus(STATUS_ENABLE);
		}
		appManualDao.addAppManual(appManual);
	}

	/**
	 * 手册转为显示用的bean：应用图标的文件ID换成下载地址
	 */
	@Override
	public AppManualBean buildEntityToBean(AppManual appManual, AppClientType appClientType) {
		AppManualBean bean = new AppManualBean();
		BeanUtils.copyProperties(appManual, bean);
		if (!StringUtil.isEmp(appManual.getAppLogoUrl())) {
			try {
				// The returned address overwrites only the bean's copy of the field; the entity
				// keeps the file reference.
				bean.setAppLogoUrl(fastDFSUtil.download(appManual.getAppLogoUrl(), FileInfo.Perm.PUBLIC.value, 100,
						appClientType.getGroup()));
			} catch (ErrorMsgException e) {
				// Catching the error lets list building go on; the bean then holds the value
				// copied from the entity.
				log.error("获取应用图标下载地址出错：" + e.getMessage(), e);
			}
		}
		return bean;
	}

	@Override
	public AppManualBean getByAppId(String appId, AppClientType appClientType) {
		AppManual appManual = appManualDao.getByAppId(appId);
		return appManual == null ? null : buildEntityToBean(appManual, appClientType);
	}

	@Override
	@Transactional
	public void disableByAppId(String appId) {
		changeStatus(appId, STATUS_DISABLE);
	}

	@Override
	@Transactional
	public void deleteByAppId(String appId) {
		// Deletes without checking that the manual exists, unlike modifyById.
		appManualDao.deleteByAppId(appId);
	}

	@Override
	@Transactional
	public void enableByAppId(String appId) {
		changeStatus(appId, STATUS_ENABLE);
	}

	private void changeStatus(String appId, String status) {
		// Does nothing when no manual exists for appId, so enabling or disabling an unknown app is
		// not an error.
		AppManual appManual = appManualDao.getByAppId(appId);
		if (appManual != null) {
			appManual.setAppStatus(status);
			appManualDao.updateById(appManual);
		}
	}

	private List<AppManualBean> buildBeans(List<AppManual> appManuals, AppClientType appClientType) {
		List<AppManualBean> result = new ArrayList<AppManualBean>();
		for (AppManual appManual : appManuals) {
			result.add(buildEntityToBean(appManual, appClientType));
		}
		return result;
	}
}

/*
 * Spring service for application types. It reads, lists, creates, updates and deletes AppType rows
 * through AppTypeDao and returns AppTypeBean copies. Create requires a non-empty type name that no
 * other type uses. Update and delete require the type to exist and throw ServiceException if it
 * does not. Timestamps are set here, not taken from the caller.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.dao.AppTypeDao;
import com.ralvalor.mdp.app.entity.AppType;
import com.ralvalor.mdp.app.service.AppTypeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用类型服务
 */
@Service
public class AppTypeServiceImpl implements AppTypeService {

	@Autowired
	private AppTypeDao appTypeDao;

	@Override
	public AppTypeBean getAppTypeById(String appTypeId) {
		AppType appType = appTypeDao.getObjectById(appTypeId);
		return appType == null ? null : buildBean(appType);
	}

	@Override
	public List<AppTypeBean> getAppTypeList(AppTypeBean bean, PageBean pb) {
		List<AppTypeBean> result = new ArrayList<AppTypeBean>();
		for (AppType appType : appTypeDao.getListByHql(bean, pb)) {
			result.add(buildBean(appType));
		}
		return result;
	}

	@Override
	@Transactional
	public AppTypeBean saveAppTypeInfo(AppTypeBean appTypeBean) {
		if (StringUtil.isEmp(appTypeBean.getTypeName())) {
			throw new ServiceException("应用类型名称不能为空");
		}
		AppTypeBean sameName = new AppTypeBean();
		sameName.setTypeName(appTypeBean.getTypeName());
		// The name check asks the DAO for all types with this name, without paging; any match
		// stops the save.
		if (!appTypeDao.getListByHql(sameName, null).isEmpty()) {
			throw new ServiceException("应用类型名称已存在");
		}
		AppType appType = new AppType();
		BeanUtils.copyProperties(appTypeBean, appType);
		// Clearing the ID makes the UUID generator assign a new one, so save inserts a row even if
		// the bean carried an existing key.
		appType.setAppTypeId(null);
		appType.setCreateTime(new Date());
		// Both timestamps refer to the same Date instance when a type is created.
		appType.setModifyTime(appType.getCreateTime());
		appTypeDao.save(appType);
		return buildBean(appType);
	}

	@Override
	@Transactional
	public AppTypeBean updateAppTypeInfo(AppTypeBean appTypeBean) {
		AppType appType = appTypeDao.getObjectById(appTypeBean.getAppTypeId());
		if (appType == null) {
			throw new ServiceException("应用类型不存在");
		}
		// copyProperties copies every matching property, including a null or changed createTime,
		// so the stored value is saved here and restored afterwards.
		Date createTime = appType.getCreateTime();
		BeanUtils.copyProperties(appTypeBean, appType);
		appType.setCreateTime(createTime);
		// modifyTime is always the time of this update, whatever the bean supplied.
		appType.setModifyTime(new Date());
		appTypeDao.update(appType);
		return buildBean(appType);
	}

	@Override
	@Transactional
	public void delete(AppTypeBean appTypeBean) {
		AppType appType = appTypeDao.getObjectById(appTypeBean.getAppTypeId());
		if (appType == null) {
			throw new ServiceException("应用类型不存在");
		}
		appTypeDao.delete(appType);
	}

	private AppTypeBean buildBean(AppType appType) {
		AppTypeBean bean = new AppTypeBean();
		BeanUtils.copyProperties(appType, bean);
		return bean;
	}
}

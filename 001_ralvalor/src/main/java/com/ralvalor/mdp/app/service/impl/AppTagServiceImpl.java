/*
 * Spring service for application tags. It reads, lists, creates and deletes AppTag rows through
 * AppTagDao and returns AppTagBean copies made with BeanUtils. Creation is keyed on the name:
 * addOrGetAppTag first looks for a tag with the same name and returns it if one exists.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.dao.AppTagDao;
import com.ralvalor.mdp.app.entity.AppTag;
import com.ralvalor.mdp.app.service.AppTagService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用标签服务
 */
@Service
public class AppTagServiceImpl implements AppTagService {

	@Autowired
	private AppTagDao appTagDao;

	@Override
	public AppTagBean getAppTagById(String appTagId) {
		AppTag appTag = appTagDao.getObjectById(appTagId);
		return appTag == null ? null : buildBean(appTag);
	}

	@Override
	public List<AppTagBean> getAppTagList(AppTagBean bean, PageBean pb) {
		List<AppTagBean> result = new ArrayList<AppTagBean>();
		for (AppTag appTag : appTagDao.getListByHql(bean, pb)) {
			result.add(buildBean(appTag));
		}
		return result;
	}

	/**
	 * 同名标签已存在时返回它，否则新增
	 */
	@Override
	@Transactional
	public AppTagBean addOrGetAppTag(AppTagBean b) {
		AppTagBean sameName = new AppTagBean();
		sameName.setAppTagName(b.getAppTagName());
		// Passing null paging asks the DAO for every match; if several tags share the name, the
		// first one returned is used.
		List<AppTag> list = appTagDao.getListByHql(sameName, null);
		if (!list.isEmpty()) {
			return buildBean(list.get(0));
		}
		AppTag appTag = new AppTag();
		BeanUtils.copyProperties(b, appTag);
		// createTime is always set to the current time, whatever the bean held; the ID is assigned
		// by the UUID generator on save.
		appTag.setCreateTime(new Date());
		appTagDao.save(appTag);
		return buildBean(appTag);
	}

	@Override
	@Transactional
	public void delete(AppTagBean appTagBean) {
		AppTag appTag = appTagDao.getObjectById(appTagBean.getAppTagId());
		if (appTag == null) {
			// An unknown ID raises a ServiceException instead of being ignored.
			throw new ServiceException("应用标签不存在");
		}
		appTagDao.delete(appTag);
	}

	private AppTagBean buildBean(AppTag appTag) {
		AppTagBean bean = new AppTagBean();
		BeanUtils.copyProperties(appTag, bean);
		return bean;
	}
}

/*
 * Declares manual access keyed by app id. It has two paged listings, available manuals matched by
 * app name and all manuals, plus add, update, fetch and delete.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.entity.AppManual;

import java.util.List;

public interface AppManualDao {
	
	/**
	 * Shared select list of eight manual columns under the lowercase t alias.
	 */
	public static final String APP_MANUAL_ALL = "t.APP_ID ,t.APP_NAME ,t.APP_LOGO_URL ,t.APP_VERSION ,t.MANUAL_URL ,t.APP_STATUS ,t.CREATE_TIME ,t.LAST_UPDATE_TIME ";

	/***
	 * 查询可用的手册列表
	 * @param appNameLike 按照应用名称搜索
	 * @param pageBean
	 * @return
	 */
	public List<AppManual> getAvailablePageListLikeAppName(String appNameLike,PageBean pageBean);
	
	
	/***
	 * 管理方查询所有的手册列表
	 * @param pageBean
	 * @return
	 */
	public List<AppManual> getAllPageList(PageBean pageBean);
	
	public void updateById(AppManual appManual);
	

	public void addAppManual(AppManual appManual);

	/**
	 * Fetches by app id, the same key that deleteByAppId removes by.
	 */
	public AppManual getByAppId(String appId);

	public void deleteByAppId(String appId);
}

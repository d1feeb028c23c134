package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppTagBean;

import java.util.List;

/**
 *  @Description:APP实体对应标签接口
 */
public interface AppTagService {
	
	/**
	 *  根据标签ID返回标签记录
	 * @param appTagId 标签实体id
	 * @return 标签实体记录
	 */
	AppTagBean getAppTagById(String appTagId);
	/**
	 *  返回所有标签记录
	 * @param bean 标签实体对象
	 * @param pb jqgrid返回的分页实现类
	 * @return 标签列表
	 */
	List<AppTagBean> getAppTagList(AppTagBean bean, PageBean pb);
	
	/**
	 *  如果标签不存在，则新增一个返回ID
	 * @param b 标签信息封装实体
	 * @return 返回添加或者查询的对象
	 */
	AppTagBean addOrGetAppTag(AppTagBean b);
	/**
	 * 删除数据库中多余标签数据
	 * @param appTagBean
	 */
	void delete(AppTagBean appTagBean);
}

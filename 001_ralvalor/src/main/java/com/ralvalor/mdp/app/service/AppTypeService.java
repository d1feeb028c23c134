package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;

import java.util.List;

/**
 *  @Description:app分类接口
 */
public interface AppTypeService {
	
	/**
	 * 根据分类ID返回具体分类记录
	 * @param appTypeId 分类ID
	 * @return 分类实体对象
	 */
	AppTypeBean getAppTypeById(String appTypeId);
	
	/**
	 * 列出所有分类记录
	 * @param bean 分类实体
	 * @param pb   Jqgrid返回的分页实现类
	 * @return 分类记录列表
	 */
	List<AppTypeBean> getAppTypeList(AppTypeBean bean, PageBean pb);
	
	/**
	 *  保存分类信息
	 * @param appTypeBean 分类实体
	 * @return 保存后的分类对象
	 */
	AppTypeBean saveAppTypeInfo(AppTypeBean appTypeBean);
	/**
	 *  更新分类信息
	 * @param appTypeBean 分类实体
	 * @return 更新后的分类对象
	 */
	AppTypeBean updateAppTypeInfo(AppTypeBean appTypeBean);
	/**
	 *  删除数据库中多余分类数据
	 * @param appTypeBean 分类实体
	 */
	void delete(AppTypeBean appTypeBean);
}

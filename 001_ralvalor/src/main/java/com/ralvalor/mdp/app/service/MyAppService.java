package com.ralvalor.mdp.app.service;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.BSResultPageBean;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppTag;
import com.ralvalor.mdp.app.entity.TmpApp;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface MyAppService {

	/**
	 * 新建应用
	 * 
	 * @param tmpAppBean
	 * @return TmpAppBean
	 */
	TmpAppBean createApp(TmpAppBean tmpAppBean);

	/**
	 * 查询应用上传状态
	 * 
	 * @param tmpAppBean
	 * @return TmpApp
	 */
	TmpApp chackApplyStatus(TmpAppBean tmpAppBean);

	/**
	 * 上传安卓应用
	 * 
	 * @param apkFile
	 * @param tmpAppBean
	 * @return
	 */
	TmpAppBean uploadApk(MultipartFile apkFile, TmpAppBean tmpAppBean);

	/**
	 * 上传PC应用（linux or windows）
	 * 
	 * @param pcAppFile
	 * @param appName
	 * @return
	 */
	TmpAppBean uploadPcApp(MultipartFile pcAppFile, String appName);

	/**
	 * 新增APP分类
	 * 
	 * @param appTagBean
	 * @return
	 */
	AppTagBean addOrGetAppTag(AppTagBean appTagBean);

	/**
	 * 获得APP分类
	 * 
	 * @param appTagBean
	 * @return
	 */
	List<AppTag> getTagList(AppTagBean appTagBean, PageBean pageBean);

	/**
	 * 删除app图片 (未审核通过的数据)
	 * 
	 * @param tmpAppPictureBean
	 * @return
	 */
	boolean deleteAppPicture(TmpAppPictureBean tmpAppPictureBean);

	/**
	 * 获取APP图片列表
	 * 
	 * @param tmpAppPictureBean
	 * @return
	 */
	List<TmpAppPictureBean> getAppPictureListTmp(TmpAppPictureBean tmpAppPictureBean);

	/**
	 * 获取APP图片列表
	 * 
	 * @param appPictureBean
	 * @return
	 */
	List<AppPictureBean> getAppPictureList(AppPictureBean appPictureBean);

	/**
	 * 获取APP图片列表 可缓存
	 * 
	 * @param appPictureBean
	 * @return
	 */
	List<AppPictureBean> getCacheableAppPictureList(AppPictureBean appPictureBean);

	/**
	 * 添加组人员关系
	 * 
	 * @param tmpAppResBean
	 */
	TmpAppResBean addAppRes(TmpAppResBean tmpAppResBean);

	/**
	 * 删除组人员关系
	 * 
	 * @param tmpAppResBean
	 */
	boolean deleteAppRes(TmpAppResBean tmpAppResBean);

	/**
	 * 获取组人员关系
	 * 
	 * @param tmpAppResBean
	 * @return
	 */
	List<TmpAppResBean> getAppResListTmp(TmpAppResBean tmpAppResBean, PageBean pageBean);

	/**
	 * 保存应用
	 * 
	 * @param tmpAppBean
	 */
	TmpAppBean saveApp(TmpAppBean tmpAppBean);

	/**
	 * 应用首次保存
	 *
	 * @Title: saveAppFirst
	 * @param @param tmpAppBean
	 * @param @return 参数
	 * @return TmpAppBean 返回类型
	 */
	TmpAppBean saveAppFirst(TmpAppBean tmpAppBean);

	/**
	 * 保存之前完成复制
	 * 
	 * @param tmpAppBean
	 */
	TmpAppBean copyApp(TmpAppBean tmpAppBean);

	/**
	 * 按照gid 获得应用版本
	 * 
	 * @param tmpAppBean
	 * @return
	 */
	TmpAppBean getAppTmp(TmpAppBean tmpAppBean);

	/**
	 * 根据服务classId获取基本信息 获取最后一条数据 按照软件版本排序
	 *
	 * @Title: getAppTmpLast
	 * @param @param tmpAppBean
	 * @param @return 参数
	 * @return TmpAppBean 返回类型
	 */
	TmpAppBean getAppTmpLast(TmpAppBean tmpAppBean);

	/**
	 * 按照serviceCaseId 获得应用详细
	 * 
	 * @param appBean
	 * @return
	 */
	AppBean getApp(AppBean appBean);

	/**
	 * 按照serviceCaseId 获得应用详细 可缓存
	 * 
	 * @param appBean
	 * @return
	 */
	AppBean getCacheableApp(AppBean appBean);

	/**
	 * 根据条件获取应用列表
	 * 
	 * @param tmpAppBean
	 * @param pageBean
	 * @return
	 */
	List<TmpAppBean> getAppListTmp(TmpAppBean tmpAppBean, PageBean pageBean);

	/**
	 * 搜索条件，获取 去重数据（审核不通过） limit 按照 page limit
	 * 
	 * @param pageBean
	 * @return
	 */
	List<String> getDistinctAppListTmp(PageBean pageBean);

	/**
	 * 根据条件获取应用列表
	 */
	List<AppBean> getAppList(AppBean appBean, PageBean pageBean);

	/**
	 * 根据条件获取应用列表 可缓存
	 */
	BSResultPageBean<List<AppBean>> getCacheableAppList(AppBean appBean, PageBean pageBean);

	/**
	 * 根据条件获取规定类型的应用列表 可缓存
	 */
	BSResultPageBean<List<App>> getCacheableRoamAppList(AppBean appBean, PageBean pageBean);

	/**
	 * 查询热点应用列表
	 */
	List<AppBean> getAppListHot(AppBean appBean, PageBean pageBean);

	/**
	 * 查询热点应用列表 可缓存
	 *
	 * @param appIds
	 *            空串时查询所有热点应用 否则查询当前用户已安装的热点应用
	 */
	BSResultPageBean<List<AppBean>> getCacheableAppListHotByAppIdsAndClientType(List<String> appIds,
			AppClientType appClientType, PageBean pageBean);

	/**
	 * 更新应用
	 */
	TmpAppBean updateApp(TmpAppBean tmpAppBean);

	/**
	 * 查询对应版本列表
	 * 
	 * @param tmpAppBean
	 * @return
	 */
	List<TmpAppBean> getAppHistory(TmpAppBean tmpAppBean);

	/**
	 * 根据tmpId删除App
	 * 
	 * @param tmpAppBean
	 * @return
	 */
	boolean deleteAppTmp(TmpAppBean tmpAppBean);

	/**
	 * 根据版本号更新应用资源组
	 */
	TmpAppBean updateAppRes(TmpAppResBean tmpAppResBean);

	TmpAppBean saveAppApk(TmpAppBean tmpAppBean);

	/**
	 * 应用评论提交
	 * 
	 * @Title: appCommentSubmit
	 * @param @param appCommentBean
	 * @param @return 参数
	 * @return AppCommentBean 返回类型
	 */
	AppCommentBean appCommentSubmit(AppCommentBean appCommentBean);

	/**
	 * 应用评论查询
	 * 
	 * @Title: appCommentListSearch
	 * @param @param appCommentBean
	 * @param @param pageBean
	 * @param @return 参数
	 * @return List<AppCommentBean> 返回类型
	 */
	List<AppCommentBean> appCommentListSearch(AppCommentBean appCommentBean, PageBean pageBean);

	/**
	 *
	 * @Title: getAppTypeList
	 * @param @param appTypeBean
	 * @param @param pageBean
	 * @param @return 参数
	 * @return List<AppTypeBean> 返回类型
	 */
	List<AppTypeBean> getAppTypeList(AppTypeBean appTypeBean, PageBean pageBean);

	/**
	 * 改变 资源组 信息
	 *
	 * @Title: saveResExitApp
	 * @param @param tmpAppBean
	 * @param @return 参数
	 * @return TmpAppBean 返回类型
	 */
	TmpAppBean saveResExitApp(TmpAppBean tmpAppBean,TmpAppResBean tmpAppResBean);

}

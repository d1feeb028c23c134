package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppRoamAreaBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.pams.bean.QueryPersonBean;

import java.util.List;

/**
 * 应用管理接口
 */
public interface AppManagerService {

    /**
     * 查询待审核列表
     * @param tmpAppBean
     * @param pb
     * @return
     */
    List<TmpAppBean> getAppListTmp(TmpAppBean tmpAppBean, PageBean pb);

    /**
     * 审核通过
     */
    boolean approved(TmpAppBean tmpAppBean);

    /**
     * 审核不通过
     */
    boolean disapproved(TmpAppBean tmpAppBean);

    /**
     * 增加应用
     */
    boolean addApp(TmpAppBean tmpAppBean);

    /**
     * 获取已经添加的范围
     * @param appRoamAreaBean
     * @return
     */
    AppRoamAreaBean getPublishArea(AppRoamAreaBean appRoamAreaBean);

    /**
     * 编辑发布范围
     * @param bean
     */
    void editPublishArea(AppRoamAreaBean bean);

    /**
     * 更新应用资源组
     */
    boolean updateApp(TmpAppBean tmpAppBean);

    /**
     * 查询对应版本列表
     * @param tmpAppBean
     * @return
     */
    List<TmpAppBean> getAppHistory(TmpAppBean tmpAppBean);

    /**
     * 根据版本ID查询应用（临时表数据）
     * @param tmpAppBean
     * @return
     */
    TmpAppBean getAppTmp(TmpAppBean tmpAppBean);

    /**
     * 根据APPID查询最新更新版本信息，连带关联资源组ID
     * @param appId
     * @return
     */
    TmpAppBean getAppTmpByIdWithRealResource(String appId);

    /**
     * 查询正式表列表
     * @param appBean
     * @param pb
     * @return
     */
    List<AppBean> getAppList(AppBean appBean, PageBean pb);

    /**
     * 根据APPID查询APP详细信息（正式表数据）
     * @param appBean
     * @return
     */
    AppBean getApp(AppBean appBean);

    /**
     * 禁用应用
     */
    boolean disableApp(AppBean appBean);

    /**
     * 启用应用
     */
    boolean enableApp(AppBean appBean);

    /**
     * 禁用资源
     */
    boolean disableAppRes(AppBean appBean);

    /**
     * 启用资源
     */
    boolean enableAppRes(AppBean appBean);

    /**
     * 设置热点应用
     * @param appBean
     * @return
     */
    boolean topApp(AppBean appBean);

    boolean downApp(AppBean appBean);

    List<TmpAppPictureBean> getAppPictureListTmp(TmpAppPictureBean tmpAppPictureBean);
    
    /**
     * 用于提供接口删除临时表中人员数据
     * @param queryPersonBean
     * @return
     */
    String delPerson(QueryPersonBean queryPersonBean);

    boolean rollBackApp(TmpAppBean tmpAppBean);

	void slientInstall(AppBean appBean);
}

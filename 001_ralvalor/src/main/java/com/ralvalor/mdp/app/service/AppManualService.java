package com.ralvalor.mdp.app.service;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.entity.AppManual;

import java.util.List;

/**
 * APP使用手册service接口
 *
 */
public interface AppManualService {

    /**
     * 根据name模糊查询可用的app使用文档
     */

    List<AppManualBean> getAvailablePageListLikeAppName(String appName, PageBean page, AppClientType appClientType);

    /**
     * 查询所有APP使用手册
     *
     * @param page 分页插件对象
     * @return APP使用手册对应的业务bean集合
     */

    List<AppManualBean> getAllPageList(PageBean page, AppClientType appClientType);

    /**
     * 根据appId修改已有APP使用手册
     *
     * @param appManual 带使用手册信息的实体对象
     */
    void modifyById(AppManual appManual);

    /**
     * 新增APP使用文档
     */
    void addAppManual(AppManual appManual);

    /**
     * 将app使用手册对应的实体对象转换成业务对象
     *
     * @param appManual 实体
     */
    AppManualBean buildEntityToBean(AppManual appManual, AppClientType appClientType);

    /**
     * 根据appId查询应用手册
     */
    AppManualBean getByAppId(String appId, AppClientType appClientType);

    /**
     * 根据appid使应用使用手册失效
     */
    void disableByAppId(String appId);

    /**
     * 根据appId删除手册
     */
    void deleteByAppId(String appId);

    /**
     * 根据appId使应用使用手册生效
     */
	void enableByAppId(String appId);
}

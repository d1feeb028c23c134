package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.entity.AppManualCollection;

import java.util.List;

/**
 * APP使用手册收藏service
 *
 */
public interface AppManualCollectionService {
    /**
     * 根据用户id返回对应用户收藏app集合
     */
    List<AppManualBean> getPageListByPersonId(String personId, PageBean pageBean);

    /**
     * 新增App使用手册收藏
     */
    void addManualCollection(AppManualCollection appManualCollection);

    /**
     * 根据用户id及需要取消收藏的appId删除手册收藏信息
     */
    void removeByPersonIdAndAppId(String personId, String appId);

    /**
     * 判断用户是否已收藏该指定App的使用手册
     */
    boolean isCollected(String personId, String appId);

    /**
     * 根据appId删除手册收藏信息
     */
    void removeByAppId(String appId);
}

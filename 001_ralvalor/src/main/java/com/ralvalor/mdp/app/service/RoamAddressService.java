/*
 * Declares two lookups, both taking an app ID and returning RoamingInterfaceBean. Per the existing
 * comments, they differ only in how the result is keyed.
 */
package com.ralvalor.mdp.app.service;

import com.ralvalor.mdp.app.bean.RoamingInterfaceBean;

public interface RoamAddressService {

    /**
     * 获取地市列表:key为省编号
     * @return 地市列表
     */
    RoamingInterfaceBean getRoamList(String appId);

    /**
     * 获取地市列表:key为地市编号
     * @return 地市信息
     */
    RoamingInterfaceBean getRoamDetail(String appId);
}

package com.ralvalor.uas.service;

import com.ralvalor.uas.bean.UasLimitApp;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.List;

/**
 * UAS接口调用服务
 */
public interface UasInterfaceService {

    UasUserInfo checkbill(String billStr);

    List<String> getUserPrivilegedAppIds(String userId);

    /**
     * 申请应用权限
     * @param appId
     * @param appName
     * @param appPackage
     * @param areaCode
     * @param divisionCode
     * @param divisionName
     * token 应用需要的安全参数，前端判断系统，分为android和ios，如下：
     * android: 手机序列号_头盔key序列号_appCode_vid(2字节)
     * ios: DeviceToken_0000_apppara_0000
     * @param token
     * @param personId
     * @return
     */
    int applyUse(String appId, String appName, String appPackage, String areaCode, String divisionCode, String divisionName, String token, String personId);

    /**
     *
     * @param personId
     * @param divisionCode
     * @param state 用于查询所给appDivisionCode下，各个应用的绑定情况，0代表未绑定  1代表已绑定
     * @return
     */
    List<UasLimitApp> getAppPowerByState(String personId, String divisionCode, String state);
}

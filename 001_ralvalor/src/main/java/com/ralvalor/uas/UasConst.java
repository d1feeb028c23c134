/*
 * Holds UAS constants: the session user key, the reply flag values "0" for success and "1" for
 * failure, and the relative API paths that UasInterfaceServiceImpl turns into full URLs.
 */
package com.ralvalor.uas;

/**
 * Uas相关常量
 */
public interface UasConst {

    String APP_CENTER_SESSION_USER = "APP_CENTER_SESSION_USER";

    // uas返回结果正确状态
    String UAS_REQUEST_STATE_SUCCESS = "0";
    // uas返回结果失败状态
    String UAS_REQUEST_STATE_FAILED = "1";

    // 获取应用权限
    String UAS_API_GET_APP_PRIVILEGE = "/empower/empowercontroller/getPersonLimits.do";
    // 验证票据
    String UAS_API_CHECKBILL = "/sso/singlesignoncontrol/checkbill.do";
    // 应用权限申请
    String UAS_API_APPLYUSE = "/empower/appRoamController/applyPower.do";
    // 根据状态查询绑定关系
    String UAS_API_APPPOWER = "/empower/appRoamController/getAppPowerByState.do";

}

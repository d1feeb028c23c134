/*
 * Calls the UAS service over HTTP POST to verify a bill, list a user's permitted app ids, apply
 * for app use and list app powers by state. Each call gets its full URL from uasUtil, sends the
 * request through HttpUtil, parses the JSON reply and checks its flag. Every public call is a
 * Hystrix command in group CALL_UAS, so a thrown exception, a timeout or an open circuit passes
 * the same arguments plus the Throwable to the matching private fallback. The first two calls
 * raise ServiceException on failure; the last two catch errors and return a code or null.
 */
package com.ralvalor.uas.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.HystrixUtils;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.uas.bean.BillInfo;
import com.ralvalor.uas.bean.UasLimit;
import com.ralvalor.uas.bean.UasLimitApp;
import com.ralvalor.uas.bean.UasUserInfo;
import com.ralvalor.uas.bean.UserPrivilegedApps;
import com.ralvalor.uas.service.UasInterfaceService;
import com.ralvalor.uas.tools.UasUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.ralvalor.uas.UasConst.UAS_API_APPLYUSE;
import static com.ralvalor.uas.UasConst.UAS_API_APPPOWER;
import static com.ralvalor.uas.UasConst.UAS_API_CHECKBILL;
import static com.ralvalor.uas.UasConst.UAS_API_GET_APP_PRIVILEGE;
import static com.ralvalor.uas.UasConst.UAS_REQUEST_STATE_FAILED;
import static com.ralvalor.uas.UasConst.UAS_REQUEST_STATE_SUCCESS;

/**
 * UAS接口调用服务
 */
@Service
public class UasInterfaceServiceImpl implements UasInterfaceService {
    private final static Logger log = LoggerFactory.getLogger(UasInterfaceServiceImpl.class);

    /**
     * Builds the full URL from a relative UasConst path; each call uses it before sending
     * anything.
     */
    @Autowired
    private UasUtil uasUtil;

    /**
     * Sends the bill as form parameter strBill and returns the user info in the reply. A "1" flag
     * or any exception is rethrown as ServiceException carrying only the message, which sends
     * Hystrix to fallbackCheckBill.
     */
    @HystrixCommand(groupKey = "CALL_UAS", commandKey = "checkBill", fallbackMethod = "fallbackCheckBill")
    @Override
    public UasUserInfo checkbill(String billStr) {
        log.debug("-------------调用接口进行票据验签开始---------------");
        UasUserInfo resultObject = null;

        try {
            String url = uasUtil.getFullAPIUrl(UAS_API_CHECKBILL);

            log.debug("调用接口：{},bill{}", url, billStr);
            String result = HttpUtil.createPost(url)
                    .addParameter("strBill", billStr)
                    .execute()
                    .getString();
            // The body is URL-decoded as UTF-8 before parsing; malformed percent-encoding makes
            // decode throw, and the catch below rethrows that as ServiceException.
            BillInfo billInfo = JSONObject.toJavaObject(JSON.parseObject(URLDecoder.decode(result,"utf-8")), BillInfo.class);
            if (log.isDebugEnabled()) {
                log.debug("uas返回结果：{}", result);
            }
            // Only "1" counts as failure; any other flag, even a missing one, falls through and
            // returns the reply's user info, which may be null.
            if (UAS_REQUEST_STATE_FAILED.equals(billInfo.getFlag())) {
                log.error("调用接口进行票据验签开始失败！", billInfo.getMessage());
                throw new ServiceException(billInfo.getMessage());
            }
            resultObject = billInfo.getUserInfo();
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            // This also rewraps the ServiceException thrown above, keeping its UAS message.
            throw new ServiceException(e.getMessage());
        }

        log.debug("-------------调用接口进行票据验签结束---------------");

        return resultObject;
    }

    /**
     * Returns the ids in the reply's limits list. Like checkbill, it URL-decodes the reply, here
     * parsing it with JsonUtils, and turns a "1" flag or any exception into ServiceException.
     */
    @HystrixCommand(groupKey = "CALL_UAS", commandKey = "getUserPrivilegedAppIds", fallbackMethod = "fallbackGetUserPrivilegedAppIds")
    @Override
    public List<String> getUserPrivilegedAppIds(String userId) {
        log.debug("-------------调用接口查询人员具有权限的应用Id列表开始---------------");
        List<String> resultObject = null;
        try {
            String url = uasUtil.getFullAPIUrl(UAS_API_GET_APP_PRIVILEGE);
            // The id travels in the URL query string, not as a form parameter.
            String param = "?id=" + userId;
            log.debug("调用接口：{}?{}", url, param);
            String result = HttpUtil.createPost(url + param).execute().getString();
            log.debug("queryPrivilegedAppId result:{}", result);
            UserPrivilegedApps userPrivilegedApps = JsonUtils.readValue(URLDecoder.decode(result, "utf-8"), UserPrivilegedApps.class);
            log.debug("返回结果：{}", JsonUtils.toJsonStr(userPrivilegedApps));
            if (UAS_REQUEST_STATE_FAILED.equals(userPrivilegedApps.getFlag())) {
                log.error("查询人员具有权限的应用Id列表失败！", userPrivilegedApps.getMessage());
                throw new ServiceException(userPrivilegedApps.getMessage());
            }
            resultObject = userPrivilegedApps.getLimits();
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new ServiceException(e.getMessage());
        }
        log.debug("-------------调用接口查询人员具有权限的应用Id列表结束---------------");
        return resultObject;
    }

    /**
     * Sends the application details as a JSON body and returns 0, 1 or 2 by reply flag. Exceptions
     * inside the try are logged and leave 2, so fallbackApplyUse is reached only through Hystrix
     * itself, for example on a timeout.
     */
    @HystrixCommand(groupKey = "CALL_UAS", commandKey = "applyUse", fallbackMethod = "fallbackApplyUse")
    @Override
    public int applyUse(String appId, String appName, String appPackage, String areaCode, String divisionCode, String divisionName, String token, String personId) {
        log.debug("-------------调用接口申请应用权限开始---------------");
        int flag = 2;
        try {
            String url = uasUtil.getFullAPIUrl(UAS_API_APPLYUSE);
            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("appId", appId);
            parameterMap.put("appName", appName);
            parameterMap.put("appPackageName", appPackage);
            // areaCode is sent under the key appFlag.
            parameterMap.put("appFlag", areaCode);
            parameterMap.put("appDivisionCode", divisionCode);
            parameterMap.put("appDivisionName", divisionName);
            parameterMap.put("token", token);
            parameterMap.put("personId", personId);
            if (log.isDebugEnabled()) {
                log.debug("调用接口申请应用权限, url:{}, param:{}", url, parameterMap);
            }
            String result = HttpUtil.createPost(url)
                    .addJsonBody(parameterMap)
                    .execute()
                    .getString();
            if (log.isDebugEnabled()) {
                log.debug("uas返回结果：{}", result);
            }
            BillInfo billInfo = JSONObject.toJavaObject(JSON.parseObject(result), BillInfo.class);
            //说明符合UAS返回数据规范
            switch (billInfo.getFlag()) {
                case UAS_REQUEST_STATE_SUCCESS:
                    flag = 0;
                    break;
                case UAS_REQUEST_STATE_FAILED:
                    flag = 1;
                    break;
                default:
                    flag = 2;
                    break;
            }
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
        }
        log.debug("-------------调用接口申请应用权限结束---------------");
        return flag;
    }

    /**
     * Sends person, division and optional state as a JSON body and returns the limits list only
     * when the flag is "0". Any other flag, or an exception, which is logged, yields null.
     */
    @HystrixCommand(groupKey = "CALL_UAS", commandKey = "getAppPowerByState", fallbackMethod = "fallbackGetAppPowerByState")
    @Override
    public List<UasLimitApp> getAppPowerByState(String personId, String divisionCode, String state) {
        log.debug("-------------调用接口根据状态获取应用权限开始---------------");
        try {
            String url = uasUtil.getFullAPIUrl(UAS_API_APPPOWER);
            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("personId", personId);
            parameterMap.put("appDivisionCode", divisionCode);
            // A null state leaves the key out of the body entirely.
            if (state != null) {
                parameterMap.put("state", state);
            }
            if (log.isDebugEnabled()) {
                log.debug("调用接口根据状态获取应用权限, url:{}, param:{}", url, parameterMap);
            }
            String result = HttpUtil.createPost(url)
                    .addJsonBody(parameterMap)
                    .execute()
                    .getString();
            if (log.isDebugEnabled()) {
                log.debug("调用接口根据状态获取应用权限返回结果：{}", result);
            }
            UasLimit uasLimit = JSONObject.toJavaObject(JSON.parseObject(result), UasLimit.class);
            // "0" equals UAS_REQUEST_STATE_SUCCESS. Success returns here, so the closing debug
            // line appears only on the null paths.
            if ("0".equals(uasLimit.getFlag())) {
                return uasLimit.getLimits();
            }
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
        }

        log.debug("-------------调用接口根据状态获取应用权限结束---------------");
        return null;
    }

    /**
     * checkBill 熔断
     *
     * @param billStr
     * @param throwable
     * @return
     */
    private UasUserInfo fallbackCheckBill(String billStr, Throwable throwable) throws Throwable {
        // What the caller sees depends on HystrixUtils.defaultFallback; if it returns normally,
        // checkbill's caller gets null.
        HystrixUtils.defaultFallback("票据验签失败", null, throwable);
        return null;
    }

    /**
     * getUserPrivilegedAppIds 熔断
     * @param userId
     * @param throwable
     * @return
     */
    private List<String> fallbackGetUserPrivilegedAppIds(String userId, Throwable throwable) throws Throwable {
        // If defaultFallback returns normally, the caller gets null instead of an id list.
        HystrixUtils.defaultFallback("查询该人员拥有的应用权限失败", "userId : " + userId, throwable);
        return null;
    }

    /**
     * applyUse 熔断
     * @param appId
     * @param appName
     * @param appPackage
     * @param areaCode
     * @param divisionCode
     * @param divisionName
     * @param token
     * @param personId
     * @param throwable
     * @return
     */
    private int fallbackApplyUse(String appId, String appName, String appPackage, String areaCode, String divisionCode, String divisionName, String token, String personId, Throwable throwable) throws Throwable {
        // Each argument is labelled by name in one context string for defaultFallback; if that
        // call returns, the result is 0.
        String keyData = String.format("appId: %s, appName: %s, appPackage: %s, areaCode: %s, divisionCode: %s, divisionName: %s, token: %s, personId : %s",
                appId, appName, appPackage, areaCode, divisionCode, divisionName, token, personId);
        HystrixUtils.defaultFallback("应用权限申请失败", keyData, throwable);
        return 0;
    }

    /**
     * getAppPowerByState 熔断
     * @param personId
     * @param divisionCode
     * @param state
     * @param throwable
     * @return
     */
    private List<UasLimitApp> fallbackGetAppPowerByState(String personId, String divisionCode, String state, Throwable throwable) {
        // A null state shows as the text null here. Afterwards the caller gets null, as on the
        // main method's failure paths.
        String keyData = "personId: " + personId + " divisionCode: " + divisionCode + " state: " + state;
        HystrixUtils.defaultFallback("根据状态查询应用权限失败", keyData, throwable);
        return null;
    }
}

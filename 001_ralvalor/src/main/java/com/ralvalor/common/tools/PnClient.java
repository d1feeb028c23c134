/*
 * Sends push messages to devices through a PN SOAP web service. The static initializer calls
 * reset, which reads the service address and the sender's third-party id from the system
 * configuration service into static fields. The shorter pushAppUpdateInfo overloads fill in a
 * cache of 0 and those fields, then delegate to the six-argument version. That version builds a
 * PnRequest, creates a service client from the WSDL URL and sends the request. Calling reset again
 * reloads the settings.
 */
package com.ralvalor.common.tools;

import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.pn.service.PnRequest;
import com.ralvalor.pn.service.PnResult;
import com.ralvalor.pn.service.ShortMsgNotificationImplService;
import com.ralvalor.pn.service.ShortMsgService;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类功能说明：调用PN服务进行推送消息工具类
 * 功能详细描述：调用PN服务进行推送消息,核心功能
 */
public class PnClient {

    private static final Logger log = LoggerFactory.getLogger(PnClient.class);
    //********** pn服务web服务URL
    private static String WSDL_STR = null;
    //********** pn服务第三方登录id
    private static String PN_THIRD_ID = null;
    static {
        reset();
    }

    public static void reset(){
        // Exceptions are logged and not rethrown, so neither the class initializer nor callers of
        // reset see them.
        try {
            MdpSystemConfigService mdpSystemConfigService = MdpBeanUtil.getBean(MdpSystemConfigService.class);
            WSDL_STR = mdpSystemConfigService.getValueByCode("PN_SERVER_URL");
            WSDL_STR=WSDL_STR+mdpSystemConfigService.getValueByCode("PN_WSDL_LOCATION");
            PN_THIRD_ID = mdpSystemConfigService.getValueByCode("PN_THIRD_ID");
        } catch (Exception e) {
            log.error("Update连接初始化异常:", e);
        }
    }

    /**
     * 发送更新信息至PN服务
     *
     * @param toImeis     接受更新消息的imeis
     * @param title       主标题内容
     * @param message     消息内容
     * @return boolean（true：提交成功，其他失败）
     * 备注：消息缓存时间默认为0
     */
    public static boolean pushAppUpdateInfo(String toImeis, String title, String message) {
        return pushAppUpdateInfo(toImeis, title, message, 0);
    }


    /**
     * 发送更新信息至PN服务
     *
     * @param toImeis     接受更新消息的imeis
     * @param title       主标题内容
     * @param message     消息内容
     * @param cache       消息缓存时间
     * @return boolean（true：提交成功，其他失败）
     */
    public static boolean pushAppUpdateInfo(String toImeis, String title, String message, Integer cache) {
        // Uses the static fields as last loaded by reset.
        return pushAppUpdateInfo(toImeis, title, message, cache,WSDL_STR,PN_THIRD_ID);
    }

    /**
     * 发起更新
     *
     * @param toImeis     接受更新消息的imeis
     * @param title       主标题内容
     * @param message     消息内容
     * @param cache       消息缓存时间
     * @param wsdlStr     web服务地址
     * @param fromPNthirdId        第三方登录id
     * @return boolean（true：提交成功，其他失败）
     */
    public static boolean pushAppUpdateInfo(String toImeis, String title, String message, Integer cache, String wsdlStr, String fromPNthirdId) {

        PnResult pnresult;
        log.debug("$PNClient推送消息>>>");
        try {
            PnRequest req = new PnRequest();
            req.setTo(toImeis);
            req.setTitle(title);
            req.setMessage(message);
            req.setFrom(fromPNthirdId);
            req.setCache(cache);

            // A new service client is built for each message; a malformed URL or any failure while
            // creating or calling the service is logged and returns false.
            URL wsdlURL = new URL(wsdlStr);
            ShortMsgNotificationImplService ss = new ShortMsgNotificationImplService(wsdlURL);
            ShortMsgService port = ss.getShortMsgNotificationImplPort();
            pnresult = port.send(req);

        } catch (Exception e) {
            log.error("PNClient创建推送服务连接失败", e);
            return false;
        }

        // State 1 is treated as failure and the service's message is logged; any other state
        // counts as success.
        if (pnresult.getState() == 1) {
            log.error("PNClient推送消息：" + pnresult.getMsg());
            return false;

        } else {

            log.debug("$PNClient推送消息<<<");
            return true;
        }

    }
}

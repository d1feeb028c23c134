/*
 * Builds user-activity messages from servlet requests, hands them to ReportManager through
 * putMessage, and posts each message as JSON to the endpoint set by the smcs.url property.
 * addQueueMessage builds a message only when the smcs.powerSwitch property is "1" and the session
 * holds a user with an identifier. The PageBean overload derives the status and response type and
 * then delegates. reportSmcsMessageWithTranslate serializes the original objects before
 * reportSmcsMessage sends them. A static token from the login endpoint is shared by all calls and
 * cleared on a 401.
 */
package com.ralvalor.smcs.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpServletRequestUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.smcs.bean.LogType;
import com.ralvalor.smcs.bean.ReportMessage;
import com.ralvalor.smcs.bean.ResponseStatus;
import com.ralvalor.smcs.bean.ResponseType;
import com.ralvalor.smcs.messageReport.ReportManager;
import com.ralvalor.smcs.service.SmcsReportService;
import com.ralvalor.smcs.translate.Translator;
import com.ralvalor.smcs.translate.jsonFilter.MaxJsonValueLimitFilter;
import com.ralvalor.smcs.translate.jsonFilter.TranslateNameFilter;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SmcsReportServiceImpl implements SmcsReportService {

    private static Logger logger = LoggerFactory.getLogger(SmcsReportServiceImpl.class);
    /**
     * Login token sent in the token header; null means no token is held, so the next
     * reportSmcsMessage call logs in first. Because it is static and volatile, every instance and
     * thread sees one value.
     */
    private static volatile String token = null;
    @Autowired
    private ReportManager reportManager;

    @Override
    public void addQueueMessage(HttpServletRequest request, String moduleName, LogType logType, Object originRequestParameter, Object originResponseContent, ResponseStatus status, ResponseType responseType, Translator translator) {
        // Any failure while building the message, such as a null logType, status or responseType,
        // is logged and swallowed, so reporting never interrupts the caller's request.
        try {
            // 判断是否开启了集中管控上报功能
            if (!"1".equals(MdpPropertiesUtil.getString("smcs.powerSwitch"))) {
                return;
            }
            UasUserInfo uasUserInfo = HttpSessionUtil.getAppClientSessionUser(request);
            // 没有登陆就不用上报
            if (uasUserInfo == null || StringUtil.isEmp(uasUserInfo.getIdentifier())) {
                return;
            }

            ReportMessage reportMessage = new ReportMessage();
            reportMessage.setCardNo(uasUserInfo.getIdentifier());
            reportMessage.setTerminalIp(HttpServletRequestUtil.getIp(request));
            reportMessage.setLogType(logType.getValue());
            reportMessage.setModule(moduleName);
            reportMessage.setResponseType(responseType.getValue());
            reportMessage.setResult(status.getValue());
            // Only the FAIL status sets an error code; successful messages leave it unset.
            if (ResponseStatus.FAIL.equals(status)) {
                reportMessage.setErrorCode("1000");
            }
            // The session key comes from the distributed ticket cookie when distributed mode is
            // on, otherwise from the HTTP session id; getSession() with no argument creates a
            // session if none exists.
            if (MdpPropertiesUtil.isDistributed()) {
                String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
                reportMessage.setSessionId(ticket);
                logger.debug("分布式开启,用ticket作为会话标识。ticket:{}", ticket);
            } else {
                String sessionId = request.getSession().getId();
                reportMessage.setSessionId(sessionId);
                logger.debug("分布式未开启,用session的id作为会话标识。ticket:{}", sessionId);
            }

            reportMessage.setSource(MdpPropertiesUtil.getString("smcs.source"));
            reportMessage.setOriginRequestParameter(originRequestParameter);
            reportMessage.setOriginResponseContent(originResponseContent);
            reportMessage.setTranslator(translator);
            reportMessage.setTime(System.currentTimeMillis());
            reportManager.putMessage(reportMessage);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }


    @Override
    public void addQueueMessage(HttpServletRequest request, String moduleName, LogType logType, Object originRequestParameter, PageBean pageBean, Translator translator) {
        // Maps state "1" to SUCCESS and any other value, including null, to FAIL. These calls run
        // outside the delegate's try block, so a null pageBean or a failure in
        // ResponseType.valueOf reaches the caller.
        ResponseStatus status = "1".equals(pageBean.getState()) ? ResponseStatus.SUCCESS : ResponseStatus.FAIL;
        addQueueMessage(request, moduleName, logType, originRequestParameter, pageBean.getData(), status, ResponseType.valueOf(pageBean.getType()), translator);
    }

    @Override
    public void reportSmcsMessageWithTranslate(ReportMessage reportMessage) {
        // Each original object is serialized only when present, so formatParam or response keeps
        // its earlier value when the source is null; a serialization failure stores null.
        Translator translator = reportMessage.getTranslator();
        if (reportMessage.getOriginRequestParameter() != null) {
            reportMessage.setFormatParam(getTranslateString(reportMessage.getOriginRequestParameter(), translator));
        }
        if (reportMessage.getOriginResponseContent() != null) {
            reportMessage.setResponse(getTranslateString(reportMessage.getOriginResponseContent(), translator));
        }
        reportSmcsMessage(reportMessage);
    }

    @Override
    public void reportSmcsMessage(ReportMessage reportMessage) {
        // The token is fetched only when absent. If login fails, the message is logged as JSON and
        // dropped rather than requeued.
        if (token == null) {
            token = getSmcsToken();
            if (token == null) {
                logger.error("集中管控异常，打印日志: {}", JSON.toJSONString(reportMessage));
                return;
            }
        }
        try {
            // The body is a one-element JSON array holding the message.
            HttpUtil.ResponseWrap smcsResponse = HttpUtil.createPost(MdpPropertiesUtil.getString("smcs.url") + "/api/userActive/save"
                    , ContentType.APPLICATION_JSON).
                    addHeader("token", token).
                    addJsonBody(Arrays.asList(reportMessage)).
                    execute();
            // Success needs both HTTP 200 and a body field code equal to "1"; a 200 with any other
            // code is only logged.
            if (200 == smcsResponse.statusCode()) {
                JSONObject smcsResult = JSONObject.parseObject(smcsResponse.getString());
                if ("1".equals(smcsResult.getString("code"))) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("集中管控上报成功！");
                    }
                } else {
                    logger.error("集中管控上报失败：{}", JSON.toJSONString(smcsResult));
                }
            } else if (401 == smcsResponse.statusCode()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("集中管控token已过期");
                }
                // A 401 clears the shared token and puts the message back through putMessage, so a
                // later send logs in again before retrying it.
                token = null;
                reportManager.putMessage(reportMessage);
            } else {
                logger.error("上报集中管控错误，返回状态码:{}, 返回内容:{}", smcsResponse.statusCode(), smcsResponse.getString());
            }
        } catch (Exception e) {
            logger.error("上报异常", e);
        }
    }

    /**
     * Posts the configured username and password to the login endpoint and stores the result field
     * of a code "1" reply in the shared token. A reply with another code clears the token, while a
     * non-200 status or an exception leaves it unchanged. Returns the field itself, so callers see
     * null whenever no token has been obtained.
     */
    private String getSmcsToken() {
        try {
            JSONObject requestParam = new JSONObject();
            requestParam.put("username", MdpPropertiesUtil.getString("smcs.username"));
            requestParam.put("password", MdpPropertiesUtil.getString("smcs.password"));
            HttpUtil.ResponseWrap smcsResponse = HttpUtil.createPost(MdpPropertiesUtil.getString("smcs.url") + "/api/public/login", ContentType.APPLICATION_JSON).addJsonBody(requestParam).execute();
            if (200 == smcsResponse.statusCode()) {
                JSONObject smcsResult = JSONObject.parseObject(smcsResponse.getString());
                if ("1".equals(smcsResult.getString("code"))) {
                    token = smcsResult.getString("result");
                    if (logger.isDebugEnabled()) {
                        logger.debug("获取smcs的 token成功");
                    }
                } else {
                    logger.error("获取token失败：" + smcsResult.getString("message"));
                    token = null;
                }
            } else {
                logger.error("获取集中管控token失败：状态码 :{}", smcsResponse.statusCode());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return token;
    }

    /**
     * Returns null for null input or a serialization failure. Without a translator the object
     * becomes plain JSON; with one, fastjson applies a TranslateNameFilter built from that
     * translator plus a MaxJsonValueLimitFilter.
     */
    private String getTranslateString(Object originData, Translator translator) {
        String translateString;
        try {
            if (originData == null) {
                return null;
            }
            if (translator == null) {
                translateString = JSON.toJSONString(originData);
            } else {
                translateString = JSON.toJSONString(originData, new SerializeFilter[]{new TranslateNameFilter(translator), new MaxJsonValueLimitFilter()}, new SerializerFeature[0]);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }

        return translateString;
    }

}

/*
 * Describes one terminal request reported to central control. Its serializable fields form the
 * JSON that is sent, while three fields marked serialize = false carry the raw request, the raw
 * response and the Translator that produces formatParam and response. The request side fills a
 * record and queues it through ReportManager.putMessage, and the background thread sends it later
 * via SmcsReportService.
 */
package com.ralvalor.smcs.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvalor.smcs.translate.Translator;

/**
 * 上报集中管控（SMCS）的一条终端请求记录，以 json 发送到 smcs.url + /api/userActive/save
 */
public class ReportMessage {

    /** 身份证号（终端登录用户的 identifier） */
    private String cardNo;

    /** 终端IP */
    private String terminalIp;

    /** 日志类型，见 LogType */
    private String logType;

    /** 功能模块名称 */
    private String module;

    /** 响应类型，见 ResponseType */
    private String responseType;

    /** 请求结果，见 ResponseStatus */
    private String result;

    /** 错误码，失败时为 1000 */
    private String errorCode;

    /** 会话标识：分布式时为 ticket，否则为 session 的 id */
    private String sessionId;

    /** 上报来源（smcs.source） */
    private String source;

    /** 请求时间（毫秒） */
    private Long time;

    /** 翻译后的请求参数（json） */
    private String formatParam;

    /** 翻译后的响应内容（json） */
    private String response;

    /** 原始请求参数，发送前由 translator 翻译成 formatParam，不上报 */
    @JSONField(serialize = false)
    private Object originRequestParameter;

    /** 原始响应内容，发送前由 translator 翻译成 response，不上报 */
    @JSONField(serialize = false)
    private Object originResponseContent;

    /** 字段名翻译器，不上报 */
    @JSONField(serialize = false)
    private Translator translator;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public String getLogType() {
        return logType;
    }

    /**
     * Takes the string form of a LogType, e.g. LogType.QUERY.getValue() gives "query".
     */
    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getResponseType() {
        return responseType;
    }

    /**
     * Takes a ResponseType value; a PageBean type such as "json" maps to the constant of the same
     * name.
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getResult() {
        return result;
    }

    /**
     * Takes a ResponseStatus value, "1" for success or "0" for failure, in line with the PageBean
     * state.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Set to "1000" on failure; on success it may stay null.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getTime() {
        return time;
    }

    /**
     * Milliseconds as a boxed Long, so an unset time is null; fastjson leaves null fields out of
     * its output by default.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public String getFormatParam() {
        return formatParam;
    }

    /**
     * Filled from originRequestParameter by applying the translator's key renames before the
     * record is sent.
     */
    public void setFormatParam(String formatParam) {
        this.formatParam = formatParam;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Filled the same way from originResponseContent; until then it is null.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public Object getOriginRequestParameter() {
        return originRequestParameter;
    }

    public void setOriginRequestParameter(Object originRequestParameter) {
        this.originRequestParameter = originRequestParameter;
    }

    public Object getOriginResponseContent() {
        return originResponseContent;
    }

    public void setOriginResponseContent(Object originResponseContent) {
        this.originResponseContent = originResponseContent;
    }

    public Translator getTranslator() {
        return translator;
    }

    /**
     * Each record carries its own Translator, so different modules can rename keys differently;
     * its library maps an original key to its display name.
     */
    public void setTranslator(Translator translator) {
        this.translator = translator;
    }
}

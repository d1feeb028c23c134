package com.ralvalor.pn.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * PN短消息推送服务接口定义
 */
@WebService(targetNamespace = "http://service.pn.ralvalor.com/", name = "ShortMsgService")
public interface ShortMsgService {

    /**
     * 推送消息
     *
     * @param req 推送请求（接收者imeis、标题、内容、发送方第三方id、缓存时间）
     * @return returns com.ralvalor.pn.service.PnResult（state为1时失败，msg为原因）
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    PnResult send(
            @WebParam(name = "arg0", targetNamespace = "")
            PnRequest req
    );
}

/*
 * Provides a JAX-WS client for the PN short message service. It is built from a given WSDL
 * location and the fixed service QName, and it hands out a typed ShortMsgService proxy for the
 * named port.
 */
package com.ralvalor.pn.service;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * PN短消息推送服务客户端，按给定的WSDL地址创建
 */
@WebServiceClient(name = "ShortMsgNotificationImplService",
                  targetNamespace = "http://service.pn.ralvalor.com/")
public class ShortMsgNotificationImplService extends Service {

    /**
     * The namespace and local names must match the service and port declared in the WSDL, or
     * creating the service or the port fails in the JAX-WS runtime.
     */
    public final static QName SERVICE = new QName("http://service.pn.ralvalor.com/", "ShortMsgNotificationImplService");
    public final static QName ShortMsgNotificationImplPort = new QName("http://service.pn.ralvalor.com/", "ShortMsgNotificationImplPort");

    public ShortMsgNotificationImplService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * @return returns ShortMsgService
     */
    @WebEndpoint(name = "ShortMsgNotificationImplPort")
    public ShortMsgService getShortMsgNotificationImplPort() {
        // Asks the JAX-WS runtime for a proxy of the named port that implements ShortMsgService.
        return super.getPort(ShortMsgNotificationImplPort, ShortMsgService.class);
    }
}

/*
 * Server-side JAX-WS endpoint for the IUpdateServer contract with four operations: a generic
 * request/response exchange, a version-list check, a single-version check and a version rollback.
 * Each method logs its argument at debug level. The annotations fix the SOAP wire names: each
 * operation's request and response wrapper elements and the JAXB classes that bind them. The
 * parameter and return elements declare an empty namespace, so they appear unqualified inside the
 * namespaced wrappers.
 */
package com.ralvalor.update.webservice;

import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.VersionInfo;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * serviceName, portName and targetNamespace must match the SERVICE and WebServiceImplPort QNames
 * in WebServiceImplService so the client's getPort can find this port in the WSDL.
 * endpointInterface makes the runtime take the contract from IUpdateServer rather than from this
 * class.
 */
@WebService(
        serviceName = "WebServiceImplService",
        portName = "WebServiceImplPort",
        targetNamespace = "http://webservice.clientupdate/",
        wsdlLocation = "http://203.0.113.10:8080/UpdateServer/webservice/IUpdateServer?wsdl",
        endpointInterface = "com.ralvalor.update.webservice.IUpdateServer")

public class WebServiceImplPortImpl implements IUpdateServer {
    private static final Logger log = LoggerFactory.getLogger(WebServiceImplPortImpl.class);

    /**
     * The operation name res_bean differs from the Java method name, so clients call it as
     * res_bean. Its wrappers bind to ResBean and ResBeanResponse in the bean package.
     */
    @Override
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "res_bean", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.ResBean")
    @WebMethod(operationName = "res_bean")
    @ResponseWrapper(localName = "res_beanResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.ResBeanResponse")
    public ResponseBean resBean(@WebParam(name = "req_bean", targetNamespace = "") RequestBean reqBean) {
        log.debug("@webservice: resBean[{}]>>>", reqBean);
        ResponseBean _return = null;
        return _return;
    }

    @Override
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "checkVersionList", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionList")
    @WebMethod
    @ResponseWrapper(localName = "checkVersionListResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionListResponse")
    public List<VersionInfo> checkVersionList(@WebParam(name = "version_list", targetNamespace = "") List<VersionInfo> versionList) {
        log.debug("@webservice: checkVersionList[{}]>>>", versionList);
        List<VersionInfo> _return = null;
        return _return;
    }

    @Override
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "checkVersionOne", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionOne")
    @WebMethod
    @ResponseWrapper(localName = "checkVersionOneResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionOneResponse")
    public boolean checkVersionOne(@WebParam(name = "version_check", targetNamespace = "") String versionCheck) {
        log.debug("@webservice: checkVersionOne[{}]>>>", versionCheck);
        boolean _return = false;
        return _return;
    }

    /**
     * Unlike the two check operations, whose wrappers live in the webservice package, these
     * wrappers name lower-case classes in the bean package. The className values must match those
     * exact classes for JAXB binding to work.
     */
    @Override
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "rollBackVersion", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.rollBackVersion")
    @WebMethod(operationName = "rollBackVersion")
    @ResponseWrapper(localName = "rollBackVersionResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.rollBackVersionResponse")
    public ResponseBean rollBackVersion(@WebParam(name = "req_bean", targetNamespace = "") RequestBean reqBean) {
        log.debug("@webservice: rollBackVersion[{}]>>>", reqBean);
        ResponseBean _return = null;
        return _return;
    }

}

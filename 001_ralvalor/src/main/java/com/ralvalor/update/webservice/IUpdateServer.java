package com.ralvalor.update.webservice;

import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.VersionInfo;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 服务器端接口定义
 *
 */
@WebService(targetNamespace = "http://webservice.clientupdate/", name = "IUpdateServer")
@XmlSeeAlso({ObjectFactory.class})
public interface IUpdateServer {

    /**
     * 检测客户端版本列表
     *
     * @param versionList
     * @return returns java.util.List<com.ralvalor.update.bean.VersionInfo>
     */
    @WebMethod
    @RequestWrapper(localName = "checkVersionList", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionList")
    @WebResult(name = "return", targetNamespace = "")
    @ResponseWrapper(localName = "checkVersionListResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionListResponse")
    List<VersionInfo> checkVersionList(
            @WebParam(name = "version_list", targetNamespace = "")
            List<VersionInfo> versionList
    );

    /**
     * 检测客户端版本
     *
     * @param versionCheck
     * @return returns boolean
     */
    @WebMethod
    @RequestWrapper(localName = "checkVersionOne", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionOne")
    @WebResult(name = "return", targetNamespace = "")
    @ResponseWrapper(localName = "checkVersionOneResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.webservice.CheckVersionOneResponse")
    boolean checkVersionOne(
            @WebParam(name = "version_check", targetNamespace = "")
            String versionCheck
    );

    /**
     * 升级
     *
     * @param reqBean
     * @return returns com.ralvalor.update.bean.ResponseBean
     */
    @WebMethod(operationName = "res_bean")
    @RequestWrapper(localName = "res_bean", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.ResBean")
    @WebResult(name = "return", targetNamespace = "")
    @ResponseWrapper(localName = "res_beanResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.ResBeanResponse")
    ResponseBean resBean(
            @WebParam(name = "req_bean", targetNamespace = "")
            RequestBean reqBean
    );

    /**
     * 回退版本
     * @param reqBean 回退版本时的参数对象
     * @return 回退结果
     */
    @WebMethod
    @RequestWrapper(localName = "rollBackVersion", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.RollBackVersion")
    @WebResult(name = "return", targetNamespace = "")
    @ResponseWrapper(localName = "rollBackVersionResponse", targetNamespace = "http://webservice.clientupdate/", className = "com.ralvalor.update.bean.RollBackVersionResponse")
    ResponseBean rollBackVersion(
            @WebParam(name = "req_bean", targetNamespace = "")
            RequestBean reqBean);
}

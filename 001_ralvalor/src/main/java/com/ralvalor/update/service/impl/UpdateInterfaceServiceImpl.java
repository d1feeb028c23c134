/*
 * Calls a remote update server for version checks, package uploads and version rollbacks. Version
 * checks and rollbacks go through a SOAP port built from the server's WSDL address. Uploads are
 * posted as an HTTP form. UpdateUtil supplies the server address and the credentials on each call.
 * The service name is set in afterPropertiesSet, which Spring runs after injection, so both SOAP
 * calls depend on that step having run.
 */
package com.ralvalor.update.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.update.bean.HttpUploadResult;
import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.UploadApkParameterBean;
import com.ralvalor.update.bean.VersionInfo;
import com.ralvalor.update.service.UpdateInterfaceService;
import com.ralvalor.update.tools.UpdateUtil;
import com.ralvalor.update.webservice.IUpdateServer;
import com.ralvalor.update.webservice.WebServiceImplService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateInterfaceServiceImpl implements UpdateInterfaceService,InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(UpdateInterfaceServiceImpl.class);

    /**
     * Service name shared by both SOAP calls; it stays null until afterPropertiesSet runs.
     */
    private QName SERVICE_NAME = null;

    @Autowired
    private UpdateUtil updateUtil;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Namespace and local name must match the service published in the WSDL and the
        // targetNamespace declared on IUpdateServer.
        SERVICE_NAME = new QName("http://webservice.clientupdate/", "WebServiceImplService");
    }

    @Override
    public List<VersionInfo> checkVersionList(List<VersionInfo> versionInfo) {
        String urlStr = updateUtil.getServerFullAPIUrl("/webservice/IUpdateServer?wsdl");
        if (log.isDebugEnabled()) {
            log.debug("$checkVersionList params[{}]<<<", JsonUtils.toJsonStr(versionInfo));
        }
        URL wsdlURL = null;
        try {
            wsdlURL = new URL(urlStr);
        } catch (MalformedURLException e) {
            log.error(e.getMessage(), e);
            throw new ServiceException("Update接口调用异常");
        }
        // A new service and port are built on every call, so the WSDL is read each time and
        // nothing is cached between calls.
        WebServiceImplService ss = new WebServiceImplService(wsdlURL, SERVICE_NAME);
        IUpdateServer port = ss.getWebServiceImplPort();
        return port.checkVersionList(versionInfo);
    }

    @Override
    public HttpUploadResult uploadBean(UploadApkParameterBean updateParameterBean) throws Exception {
        HttpUploadResult uploadResult = null;
        try {
            String uploadUrl = updateUtil.getServerFullAPIUrl("/api/mdp/publishApk.do");
            // The configured credentials overwrite any values the caller put on the bean, so the
            // caller's object is changed.
            updateParameterBean.setUsername(updateUtil.getValueByConfigCode("UPDATE_USER_NAME"));
            updateParameterBean.setPwd(updateUtil.getValueByConfigCode("UPDATE_PWD"));
            // The JSON round trip turns the bean into field-name keys, and each key becomes one
            // string form parameter; fastjson leaves out null fields by default, so those are not
            // sent.
            JSONObject parameter = JSON.parseObject(JSON.toJSONString(updateParameterBean));
            HttpUtil.FormUtil formUtil = HttpUtil.createForm(uploadUrl);
            Set<String> keySet = parameter.keySet();
            for (String key : keySet) {
                formUtil.addParameter(key, parameter.getString(key));
            }
            String result = formUtil.execute().getString();
            try {
                uploadResult = JSONObject.parseObject(result, HttpUploadResult.class);
                // A code of "0" means failure. Any other code counts as success, including a
                // missing code. An empty body parses to null, and the resulting
                // NullPointerException is wrapped below.
                if ("0".equalsIgnoreCase(uploadResult.getCode())) {
                    throw new Exception(uploadResult.getMessage());
                }
                return uploadResult;
            } catch (Exception e) {
                // This also catches the "0" failure, so the message combines the server's message
                // with the raw response body.
                throw new Exception("上传update失败:" + e.getMessage() + ",update 返回的结果为：" + result);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new ServiceException(e.getMessage());
        }
    }

    @Override
    public ResponseBean rollBackVersion(RequestBean requestBean) {
        String urlStr = updateUtil.getServerFullAPIUrl("/webservice/IUpdateServer?wsdl");
        URL wsdlURL = null;
        try {
            wsdlURL = new URL(urlStr);
        } catch (MalformedURLException e) {
            log.error(e.getMessage(), e);
            throw new ServiceException("Update接口调用异常");
        }
        WebServiceImplService ss = new WebServiceImplService(wsdlURL, SERVICE_NAME);
        IUpdateServer port = ss.getWebServiceImplPort();
        // Credentials only need to be set before the port call; building the port does not use
        // them.
        requestBean.setPwd(updateUtil.getValueByConfigCode("UPDATE_PWD"));
        requestBean.setUsername(updateUtil.getValueByConfigCode("UPDATE_USER_NAME"));
        return port.rollBackVersion(requestBean);
    }
}

/*
 * JAX-WS client factory for the update server's IUpdateServer port. When the class loads, a static
 * block fetches the UpdateUtil bean through MdpBeanUtil. It builds the WSDL URL from the
 * configured server base URL plus a fixed path. The no-argument constructor uses that URL, while
 * the other constructors take one explicitly. getWebServiceImplPort then returns a proxy for the
 * port, optionally configured with features.
 */
package com.ralvalor.update.webservice;

import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.update.tools.UpdateUtil;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServiceClient(name = "WebServiceImplService",
                  wsdlLocation = "http://203.0.113.10:9090/Update/webservice/IUpdateServer?wsdl",
                  targetNamespace = "http://webservice.clientupdate/")
public class WebServiceImplService extends Service {
    private static final Logger log = LoggerFactory.getLogger(WebServiceImplService.class);

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://webservice.clientupdate/", "WebServiceImplService");
    public final static QName WebServiceImplPort = new QName("http://webservice.clientupdate/", "WebServiceImplPort");
    /**
     * update发布服务
     */
    private static UpdateUtil updateUtil;


    static {
        URL url = null;
        // Runs once, when the class first loads, so the UpdateUtil bean must be obtainable at that
        // moment. Later changes to the configured URL are not seen by WSDL_LOCATION.
        updateUtil = (UpdateUtil) MdpBeanUtil.getBean(UpdateUtil.class);
        String urlStr = updateUtil.getServerFullAPIUrl("/webservice/IUpdateServer?wsdl");
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            // A malformed URL is only logged. WSDL_LOCATION then stays null, and the no-argument
            // constructor passes null to Service.
            log.error(e.getMessage(),e);
        }
        WSDL_LOCATION = url;
    }

    public WebServiceImplService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public WebServiceImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WebServiceImplService() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     * @return returns IUpdateServer
     */
    @WebEndpoint(name = "WebServiceImplPort")
    public IUpdateServer getWebServiceImplPort() {
        IUpdateServer proxy = super.getPort(WebServiceImplPort, IUpdateServer.class);
        return proxy;
    }

    /**
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns IUpdateServer
     */
    @WebEndpoint(name = "WebServiceImplPort")
    public IUpdateServer getWebServiceImplPort(WebServiceFeature... features) {
        IUpdateServer proxy = super.getPort(WebServiceImplPort, IUpdateServer.class, features);
        return proxy;
    }

}

package com.ralvalor.update.webservice;

import com.ralvalor.update.bean.AppInfo;
import com.ralvalor.update.bean.ResApkInfo;
import com.ralvalor.update.bean.ResBean;
import com.ralvalor.update.bean.ResBeanResponse;
import com.ralvalor.update.bean.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.ralvalor.update.webservice package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of schema
 * type definitions, element declarations and model groups.  Factory methods for each
 * of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _CheckVersionList_QNAME = new QName("http://webservice.clientupdate/", "checkVersionList");
    private static final QName _ResBean_QNAME = new QName("http://webservice.clientupdate/", "res_bean");
    private static final QName _ResBeanResponse_QNAME = new QName("http://webservice.clientupdate/", "res_beanResponse");
    private static final QName _CheckVersionOne_QNAME = new QName("http://webservice.clientupdate/", "checkVersionOne");
    private static final QName _CheckVersionListResponse_QNAME = new QName("http://webservice.clientupdate/", "checkVersionListResponse");
    private static final QName _CheckVersionOneResponse_QNAME = new QName("http://webservice.clientupdate/", "checkVersionOneResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralvalor.update.webservice
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CheckVersionOneResponse }
     */
    public CheckVersionOneResponse createCheckVersionOneResponse() {
        return new CheckVersionOneResponse();
    }

    /**
     * Create an instance of {@link CheckVersionOne }
     */
    public CheckVersionOne createCheckVersionOne() {
        return new CheckVersionOne();
    }

    /**
     * Create an instance of {@link CheckVersionListResponse }
     */
    public CheckVersionListResponse createCheckVersionListResponse() {
        return new CheckVersionListResponse();
    }

    /**
     * Create an instance of {@link ResBeanResponse }
     */
    public ResBeanResponse createResBeanResponse() {
        return new ResBeanResponse();
    }

    /**
     * Create an instance of {@link ResBean }
     */
    public ResBean createResBean() {
        return new ResBean();
    }

    /**
     * Create an instance of {@link CheckVersionList }
     */
    public CheckVersionList createCheckVersionList() {
        return new CheckVersionList();
    }

    /**
     * Create an instance of {@link AppInfo }
     */
    public AppInfo createApkInfo() {
        return new AppInfo();
    }

    /**
     * Create an instance of {@link VersionInfo }
     */
    public VersionInfo createVersionInfo() {
        return new VersionInfo();
    }

    /**
     * Create an instance of {@link ResApkInfo }
     */
    public ResApkInfo createResApkInfo() {
        return new ResApkInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckVersionList }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "checkVersionList")
    public JAXBElement<CheckVersionList> createCheckVersionList(CheckVersionList value) {
        return new JAXBElement<CheckVersionList>(_CheckVersionList_QNAME, CheckVersionList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResBean }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "res_bean")
    public JAXBElement<ResBean> createResBean(ResBean value) {
        return new JAXBElement<ResBean>(_ResBean_QNAME, ResBean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResBeanResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "res_beanResponse")
    public JAXBElement<ResBeanResponse> createResBeanResponse(ResBeanResponse value) {
        return new JAXBElement<ResBeanResponse>(_ResBeanResponse_QNAME, ResBeanResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckVersionOne }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "checkVersionOne")
    public JAXBElement<CheckVersionOne> createCheckVersionOne(CheckVersionOne value) {
        return new JAXBElement<CheckVersionOne>(_CheckVersionOne_QNAME, CheckVersionOne.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckVersionListResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "checkVersionListResponse")
    public JAXBElement<CheckVersionListResponse> createCheckVersionListResponse(CheckVersionListResponse value) {
        return new JAXBElement<CheckVersionListResponse>(_CheckVersionListResponse_QNAME, CheckVersionListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckVersionOneResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://webservice.clientupdate/", name = "checkVersionOneResponse")
    public JAXBElement<CheckVersionOneResponse> createCheckVersionOneResponse(CheckVersionOneResponse value) {
        return new JAXBElement<CheckVersionOneResponse>(_CheckVersionOneResponse_QNAME, CheckVersionOneResponse.class, null, value);
    }

}

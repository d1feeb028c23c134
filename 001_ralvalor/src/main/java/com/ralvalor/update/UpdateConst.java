/*
 * Holds fixed strings for talking to an update server: default device and OS identifiers for
 * Android and PC clients, the force and remind update tags, relative request paths, and the SOAP
 * namespace plus service and port names of its web service.
 */
package com.ralvalor.update;

public interface UpdateConst {

    public static final String UPDATE_SERVER_DEFAULT_FACTORY = "xdja";
    public static final String UPDATE_SERVER_DEFAULT_MOD = "ACTOM";
    public static final String UPDATE_SERVER_PC_DEFAULT_MOD = "PC";
    public static final String UPDATE_SERVER_DEFAULT_OS = "android";
    public static final String UPDATE_SERVER_PC_DEFAULT_OS = "Windows";
    public static final String UPDATE_DEFAULT_PREVERSION_VALUE = "0";
    public static final String UPDATE_SERVER_DEFAULT_OS_VERSION = "4.1";
    public static final String UPDATE_TAG_FORCE = "1";// 强制更新
    public static final String UPDATE_TAG_REMIND = "0";// 提醒更新
    /**
     * Each path starts with a slash and has no host, so it has to be appended to a server base
     * address.
     */
    public static final String UPDATE_UPLOAD_FILE_URL = "/update/createfile.do";
    public static final String UPDATE_APP_DOWNLOAD_URL = "/update/httpgetfile.do";
    public static final String UPDATE_WSDL_LOCATION = "/webservice/IUpdateServer?wsdl";
    // 安卓网络版本管理平台
    public static final String UPDATE_PUBLISH_APK = "/api/mdp/publishApk.do";
    /**
     * The namespace URI combines with the service and port names below to form the web service's
     * qualified names.
     */
    public static final String UPDATE_WS_NAMESPACE_URI = "http://webservice.clientupdate/";
    public static final String UPDATE_WS_QNAME_WebServiceImplService = "WebServiceImplService";
    public static final String UPDATE_WS_QNAME_WebServiceImplPort = "WebServiceImplPort";
}

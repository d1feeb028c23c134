/*
 * Request for one roaming app's details: the app ID and a token.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;

/**
 * <p>Title: RoamAppDetailReqBean.java</p>
 * <p>Description: 漫游应用详情请求.</p>
 *
 */
public class RoamAppDetailReqBean implements Serializable {

    private static final long serialVersionUID = -4553610171757519905L;

    /** 应用ID **/
    private String appId;

    /** 票据（第二段为行政区划编码） **/
    private String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The token is kept as one string; splitting out its segments is left to whatever code reads
     * it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

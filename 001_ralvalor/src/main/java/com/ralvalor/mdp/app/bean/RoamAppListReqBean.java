/*
 * Request for a page of roaming apps: page number, page size and a token.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;

/**
 * <p>Title: RoamAppListReqBean.java</p>
 * <p>Description: 漫游应用列表请求.</p>
 *
 */
public class RoamAppListReqBean implements Serializable {

    private static final long serialVersionUID = -2050103617747731700L;

    /** 页码 **/
    private Integer pageNo;

    /** 每页条数 **/
    private Integer pageSize;

    /** 票据（第二段为行政区划编码） **/
    private String token;

    /**
     * Both paging values are boxed Integers that start as null; this bean does not default them or
     * check that they are positive.
     */
    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

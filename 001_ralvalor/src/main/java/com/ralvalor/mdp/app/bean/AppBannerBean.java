/*
 * View and query object for app-store banners. It extends the AppBanner entity with fields the
 * entity itself lacks: download paths for the L, M and H pictures, an uploaded picture as Base64
 * with its suffix, and a client type. It also carries a sort order and a creation-date range. The
 * range bounds are kept as yyyy-MM-dd strings, so parsing and validating them falls to whatever
 * code reads this bean.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.mdp.app.entity.AppBanner;

/**
 * <p>Title: AppBannerBean.java</p>
 * <p>Description: 应用商店广告业务对象.</p>
 *
 */
public class AppBannerBean extends AppBanner {

    /**
     * A fixed value keeps serialized instances compatible while the fields stay the same.
     */
    private static final long serialVersionUID = -1611800735228695601L;

    /** 广告图片L下载路径 **/
    private String picFilePathL;

    /** 广告图片M下载路径 **/
    private String picFilePathM;

    /** 广告图片H下载路径 **/
    private String picFilePathH;

    /** 上传的广告图片（Base64） **/
    private String picBase64;

    /** 上传的广告图片后缀 **/
    private String picSuffix;

    /** 客户端类型 **/
    private AppClientType clientType;

    /** 排序 **/
    private String order;

    /** 创建时间起（yyyy-MM-dd） **/
    private String createTimeStart;

    /** 创建时间止（yyyy-MM-dd） **/
    private String createTimeEnd;

    public String getPicFilePathL() {
        return picFilePathL;
    }

    public void setPicFilePathL(String picFilePathL) {
        this.picFilePathL = picFilePathL;
    }

    public String getPicFilePathM() {
        return picFilePathM;
    }

    public void setPicFilePathM(String picFilePathM) {
        this.picFilePathM = picFilePathM;
    }

    public String getPicFilePathH() {
        return picFilePathH;
    }

    public void setPicFilePathH(String picFilePathH) {
        this.picFilePathH = picFilePathH;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public String getPicSuffix() {
        return picSuffix;
    }

    public void setPicSuffix(String picSuffix) {
        this.picSuffix = picSuffix;
    }

    public AppClientType getClientType() {
        return clientType;
    }

    public void setClientType(AppClientType clientType) {
        this.clientType = clientType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Returned as the raw string that was set; nothing here checks the yyyy-MM-dd form.
     */
    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}

/*
 * Extends the AppDownload entity with query values: a sort string and a download-date range given
 * as strings. The accessors store and return them unchanged.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppDownload;

/**
 * <p>Title: AppDownloadBean.java</p>
 * <p>Description: 应用下载记录业务对象.</p>
 *
 */
public class AppDownloadBean extends AppDownload {

    private static final long serialVersionUID = -752140151123885900L;

    /** 排序 **/
    private String order;

    /** 下载时间起（yyyy-MM-dd） **/
    private String downloadTimeStart;

    /** 下载时间止（yyyy-MM-dd） **/
    private String downloadTimeEnd;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Both range ends are plain strings that are not parsed or checked here, so a wrong format is
     * passed on as is.
     */
    public String getDownloadTimeStart() {
        return downloadTimeStart;
    }

    public void setDownloadTimeStart(String downloadTimeStart) {
        this.downloadTimeStart = downloadTimeStart;
    }

    public String getDownloadTimeEnd() {
        return downloadTimeEnd;
    }

    public void setDownloadTimeEnd(String downloadTimeEnd) {
        this.downloadTimeEnd = downloadTimeEnd;
    }
}

/*
 * Holds one result row that pairs an app ID with its download count.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * <p>Title: AppDownloadCountBean.java</p>
 * <p>Description: 按应用统计的下载次数.</p>
 *
 */
public class AppDownloadCountBean implements Serializable {

    private static final long serialVersionUID = 3938583477800899838L;

    /** 应用ID **/
    private String appId;

    /** 下载次数 **/
    private BigInteger count;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * BigInteger, so the count is not limited to a primitive range; null until set.
     */
    public BigInteger getCount() {
        return count;
    }

    public void setCount(BigInteger count) {
        this.count = count;
    }
}

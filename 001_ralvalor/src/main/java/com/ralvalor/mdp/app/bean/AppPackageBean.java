/*
 * Holds a single app package name as one query result row.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;

/**
 * <p>Title: AppPackageBean.java</p>
 * <p>Description: 应用包名（待审核应用包名查询结果）.</p>
 *
 */
public class AppPackageBean implements Serializable {

    private static final long serialVersionUID = 1517239217431981156L;

    /** 应用包名 **/
    private String APP_PACKAGE;

    /**
     * Because the field name is upper case, the bean property is APP_PACKAGE, not appPackage.
     */
    public String getAPP_PACKAGE() {
        return APP_PACKAGE;
    }

    public void setAPP_PACKAGE(String APP_PACKAGE) {
        this.APP_PACKAGE = APP_PACKAGE;
    }
}

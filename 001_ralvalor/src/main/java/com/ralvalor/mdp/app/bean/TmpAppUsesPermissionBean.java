/*
 * Extends TmpAppUsesPermission with a fixed serialization id and a permission name string, stored
 * and returned exactly as set, null included.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.TmpAppUsesPermission;

public class TmpAppUsesPermissionBean extends TmpAppUsesPermission {

    private static final long serialVersionUID = 4128967553848263230L;

    private String userPermissionName;

    public String getUserPermissionName() {
        return userPermissionName;
    }

    public void setUserPermissionName(String userPermissionName) {
        this.userPermissionName = userPermissionName;
    }
}

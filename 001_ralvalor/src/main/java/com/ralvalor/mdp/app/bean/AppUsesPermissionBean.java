/*
 * Adds no members to AppUsesPermission and serves as the element type of AppBean's used-permission
 * list.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppUsesPermission;

/**
 * <p>Title: AppUsesPermissionBean.java</p>
 * <p>Description: 应用使用的权限业务对象.</p>
 *
 */
public class AppUsesPermissionBean extends AppUsesPermission {

    private static final long serialVersionUID = -1325158448805602334L;
}

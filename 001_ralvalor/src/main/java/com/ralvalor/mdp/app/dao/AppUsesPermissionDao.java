/*
 * Declares app permission access: an AppUsesPermission by id, or a paged bean-filtered list.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppUsesPermissionBean;
import com.ralvalor.mdp.app.entity.AppUsesPermission;

import java.util.List;

public interface AppUsesPermissionDao extends MdpBaseDao {
    
    public AppUsesPermission getObjectById(String id);
    
    public List<AppUsesPermission> getListByHql(AppUsesPermissionBean entity,PageBean page);

    /**
     * Returns every permission row of one app, without paging.
     */
    public List<AppUsesPermission> getListByAppId(String appId);

}

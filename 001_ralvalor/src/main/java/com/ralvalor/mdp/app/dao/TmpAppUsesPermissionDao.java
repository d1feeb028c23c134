/*
 * Declares staging permission access: one TmpAppUsesPermission by id, or a paged list filtered by
 * a TmpAppUsesPermissionBean, over MdpBaseDao.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.TmpAppUsesPermissionBean;
import com.ralvalor.mdp.app.entity.TmpAppUsesPermission;

import java.util.List;

public interface TmpAppUsesPermissionDao extends MdpBaseDao {
    
    public TmpAppUsesPermission getObjectById(String id);

    public List<TmpAppUsesPermission> getListByHql(TmpAppUsesPermissionBean tmpAppUsesPermissionBean,
            PageBean page);

}

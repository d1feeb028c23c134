/*
 * Declares app screenshot access: an AppPicture by id, or a paged bean-filtered list.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.entity.AppPicture;

import java.util.List;

public interface AppPictureDao extends MdpBaseDao {
    
    public AppPicture getObjectById(String id);
    
    public List<AppPicture> getListByHql(AppPictureBean entity,PageBean page);

    /**
     * Returns all pictures of one app, with no paging.
     */
    public List<AppPicture> getListByAppId(String appId);

}

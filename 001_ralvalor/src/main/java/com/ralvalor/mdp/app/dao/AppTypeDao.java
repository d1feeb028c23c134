/*
 * Declares app type access: a type by id, or paged lists filtered by an AppTypeBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.entity.AppType;

import java.util.List;

public interface AppTypeDao extends MdpBaseDao {
    
    public AppType getObjectById(String id);
    
    public List<AppType> getListByHql(AppTypeBean appTypeBean, PageBean page);
    
    /**
     * Same inputs as getListByHql, but a separate query for the existing-type list.
     */
    public List<AppType> getExistAppTypeList(AppTypeBean appTypeBean,PageBean page);
    
}

/*
 * Declares app resource access: an AppRes by id, or a paged bean-filtered list.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppResBean;
import com.ralvalor.mdp.app.entity.AppRes;

import java.util.List;

public interface AppResDao extends MdpBaseDao {
    
    public AppRes getObjectById(String id);
    
    public List<AppRes> getListByHql(AppResBean appResBean,PageBean page);
    
    /**
     * Returns all resources of one app, with no PageBean.
     */
    public List<AppRes> getListByAppId(String appId);
    
}

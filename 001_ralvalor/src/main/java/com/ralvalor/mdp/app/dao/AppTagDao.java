/*
 * Declares tag data access: one AppTag by id, or a paged list filtered by an AppTagBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.entity.AppTag;

import java.util.List;

public interface AppTagDao extends MdpBaseDao {
    
    public AppTag getObjectById(String id);
    
    public List<AppTag> getListByHql(AppTagBean entity, PageBean page);
    
}

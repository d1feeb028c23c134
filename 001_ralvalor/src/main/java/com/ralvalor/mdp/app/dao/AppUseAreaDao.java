/*
 * Declares use-area data access: one AppUseArea by id, or a paged list filtered by an
 * AppUseAreaBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppUseAreaBean;
import com.ralvalor.mdp.app.entity.AppUseArea;

import java.util.List;

public interface AppUseAreaDao extends MdpBaseDao {
    
    public AppUseArea getObjectById(String id);

    public List<AppUseArea> getListByHql(AppUseAreaBean appUseAreaBean, PageBean page);

}

/*
 * Declares App queries: a lookup by id, and paged lists filtered by an AppBean through the normal,
 * roam and hot variants. It also declares a batch state update driven by the bean, and a hot list
 * limited to given app ids and a client type.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.entity.App;

import java.util.List;

public interface AppDao extends MdpBaseDao {
    
    public App getObjectById(String id);

    public List<App> getListByHql(AppBean appBean, PageBean pageBean);
    
    public List<App> getRoamListByHql(AppBean appBean, PageBean pageBean);

    public List<App> getListHotByHql(AppBean appBean, PageBean pageBean);

    public void batchUpdateStateByPersonId(AppBean bean);

    public List<App> getAppHotListByAppIdsAndClientType(List<String> appIdList,
            AppClientType clientType, PageBean page);
}

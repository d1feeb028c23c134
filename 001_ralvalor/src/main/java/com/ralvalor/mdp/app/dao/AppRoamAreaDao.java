/*
 * Declares roam-area rows per app, listed by an example entity and deleted per app.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.mdp.app.entity.AppRoamArea;

import java.util.List;

public interface AppRoamAreaDao extends MdpBaseDao {

    List<AppRoamArea> getListByHql(AppRoamArea appRoamArea);
    
    void deleteByAppId(String appId);

}

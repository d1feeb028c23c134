/*
 * Declares roaming-interface reads: a bean chosen by type id and insert time, or every interface
 * entity.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.mdp.app.bean.RoamingInterfaceBean;
import com.ralvalor.mdp.app.entity.RoamingInterface;

import java.util.List;

public interface RoamingInterfaceDao extends MdpBaseDao {
    
    public RoamingInterfaceBean getInterface(String typeId, String insertTime);
    public List<RoamingInterface> getAll();
}

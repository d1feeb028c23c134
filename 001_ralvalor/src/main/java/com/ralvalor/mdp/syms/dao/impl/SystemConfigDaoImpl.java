/*
 * Implements the configuration DAO by passing every call to the inherited helper: writes go
 * through create and update, reads through HQL queries ordered by code or a primary-key lookup.
 */
package com.ralvalor.mdp.syms.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.syms.dao.SystemConfigDao;
import com.ralvalor.mdp.syms.entity.SystemConfig;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SystemConfigDaoImpl extends MdpAbsBaseDao implements SystemConfigDao {

    @Override
    public SystemConfig save(SystemConfig systemConfig) {
        // Returns the argument itself rather than a new object.
        mdpBaseDaoHelper.create(systemConfig);
        return systemConfig;
    }

    @Override
    public void update(SystemConfig systemConfig) {
        mdpBaseDaoHelper.update(systemConfig);
    }
    @Override
    public List<SystemConfig> getByType(String type) {
        // A null type needs its own 'is null' query, because in HQL 'type = null' matches no row;
        // the service uses this null case to fetch the root entries of the tree.
        if (type != null) {
            String select = "from SystemConfig where type=? order by code";
            String[] values = {type};
            return (List<SystemConfig>) mdpBaseDaoHelper.getListByHQL(select, values);
        }
        return (List<SystemConfig>) mdpBaseDaoHelper.getListByHQL("from SystemConfig where type is null order by code", null);
    }
    @Override
    public SystemConfig getByCode(String code) {
        // Code is treated as a single-row key; the helper result is cast to one entity.
        String select = "from SystemConfig where code=?";
        String[] values = {code};
        return (SystemConfig) mdpBaseDaoHelper.getObjectByHQL(select,values);
    }

    @Override
    public SystemConfig getById(String id) {
        return (SystemConfig) mdpBaseDaoHelper.getObjectById(SystemConfig.class, id);
    }



}

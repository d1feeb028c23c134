/*
 * Data-access contract for system configuration rows: create, update, and lookups by type, code or
 * id, built on the shared base DAO.
 */
package com.ralvalor.mdp.syms.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.mdp.syms.entity.SystemConfig;

import java.util.List;

public interface SystemConfigDao extends MdpBaseDao {

    SystemConfig save(SystemConfig systemConfig);

    void update(SystemConfig systemConfig);

    List<SystemConfig> getByType(String type);

    SystemConfig getByCode(String code);

    SystemConfig getById(String id);
}

/*
 * Service contract for reading system configuration as beans, as flat lists by type, a two-level
 * tree, single items or raw values, and for saving or updating entries.
 */
package com.ralvalor.mdp.syms.service;

import com.ralvalor.mdp.syms.bean.SystemConfigBean;
import com.ralvalor.mdp.syms.entity.SystemConfig;

import java.util.List;

public interface SystemConfigService {

    List<SystemConfigBean> getByType(String type);

    List<SystemConfigBean> getAllConfigTree();

    SystemConfigBean getById(String id);

    SystemConfigBean getByCode(String code);

    String getValueByCode(String code);

    void update(SystemConfig systemConfig);

    void update(String id, String value);

    void save(SystemConfig systemConfig);

}

/*
 * Serves configuration entries as beans copied from DAO entities, caching each read in the shared
 * mdp_config_cache region and clearing the whole region on every save or update. Because values
 * are copied into new beans, the cached objects are not the persistence entities. The tree view is
 * built from two levels of type lookups: entries with no type are roots, and a root's children are
 * the entries whose type equals that root's config_id. All methods run in a transaction that rolls
 * back on any exception.
 */
package com.ralvalor.mdp.syms.service.impl;

import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.mdp.syms.bean.SystemConfigBean;
import com.ralvalor.mdp.syms.dao.SystemConfigDao;
import com.ralvalor.mdp.syms.entity.SystemConfig;
import com.ralvalor.mdp.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.framework.AopContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @description 系统配置服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SystemConfigServiceImpl implements SystemConfigService, MdpSystemConfigService {

    @Autowired
    private SystemConfigDao systemConfigDao;

    /**
     * Cached per type argument; an empty list, not null, comes back when no rows match.
     */
    @Override
    @Cacheable(value = "mdp_config_cache")
    public List<SystemConfigBean> getByType(String type) {
        List<SystemConfigBean> result = new ArrayList<>();
        List<SystemConfig> systemConfigs = systemConfigDao.getByType(type);
        if (!CollectionUtils.isEmpty(systemConfigs)) {
            for (SystemConfig systemConfig : systemConfigs) {
                SystemConfigBean systemConfigBean = new SystemConfigBean();
                BeanUtils.copyProperties(systemConfig, systemConfigBean);
                result.add(systemConfigBean);
            }
        }
        return result;

    }

    @Override
    public List<SystemConfigBean> getAllConfigTree() {
        // Both calls go through the Spring proxy instead of this, so the @Cacheable on getByType
        // applies; a direct self-call would skip the cache. AopContext needs the proxy to be
        // exposed, otherwise currentProxy throws.
        List<SystemConfigBean> result = ((SystemConfigService) AopContext.currentProxy()).getByType(null);
        if (!CollectionUtils.isEmpty(result)) {
            for (SystemConfigBean systemConfigBean : result) {
                // Example: a root with config_id "A" gets as children every row whose type is "A";
                // the children are not expanded any further.
                systemConfigBean.setcSystemConfig(((SystemConfigService) AopContext.currentProxy()).getByType(systemConfigBean.getConfig_id()));
            }
        }
        return result;

    }

    @Override
    @Cacheable(value = "mdp_config_cache")
    public String getValueByCode(String code) {

        SystemConfig sys = systemConfigDao.getByCode(code);
        if (sys != null)
            return sys.getValue();
        return null;
    }


    /**
     * Clears all entries because cached values are keyed by type, code or id, and a changed row
     * may appear under any of them.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheEvict(value = "mdp_config_cache", allEntries = true)
    public void update(SystemConfig systemConfig) {
        systemConfigDao.update(systemConfig);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheEvict(value = "mdp_config_cache", allEntries = true)
    public void update(String id, String value) {
        SystemConfig systemConfig = systemConfigDao.getById(id);
        if (systemConfig != null) {
            systemConfig.setValue(value);
            // Calls the other overload directly, bypassing the proxy; eviction still comes from
            // this method's own annotation, and an unknown id changes nothing but still clears the
            // cache.
            this.update(systemConfig);
        }
    }

    @Override
    @CacheEvict(value = "mdp_config_cache", allEntries = true)
    public void save(SystemConfig systemConfig) {
        systemConfigDao.save(systemConfig);
    }


    @Cacheable(value = "mdp_config_cache")
    @Override
    public SystemConfigBean getByCode(String code) {
        SystemConfig systemConfig = systemConfigDao.getByCode(code);
        if (systemConfig == null)
            return null;
        SystemConfigBean result = new SystemConfigBean();
        BeanUtils.copyProperties(systemConfig, result);
        return result;
    }
    @Cacheable(value = "mdp_config_cache")
    @Override
    public SystemConfigBean getById(String id) {
        SystemConfig systemConfig = systemConfigDao.getById(id);
        if (systemConfig == null)
            return null;
        SystemConfigBean result = new SystemConfigBean();
        BeanUtils.copyProperties(systemConfig, result);
        return result;
    }

    /**
     * These accessors let the field-injected DAO be read or replaced.
     */
    public SystemConfigDao getSystemConfigDao() {
        return systemConfigDao;
    }

    public void setSystemConfigDao(SystemConfigDao systemConfigDao) {
        this.systemConfigDao = systemConfigDao;
    }
}

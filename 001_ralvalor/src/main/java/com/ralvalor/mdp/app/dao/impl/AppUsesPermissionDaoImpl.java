/*
 * Reads AppUsesPermission records in three ways: by id, as a paged list filtered by app id and
 * permission and sorted by permission, or as an unpaged list of all permissions for one app.
 * Queries are HQL with positional parameters handed to the inherited mdpBaseDaoHelper. The paged
 * form also sends a count query made by prefixing the select text with select count(*).
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.AppUsesPermissionBean;
import com.ralvalor.mdp.app.dao.AppUsesPermissionDao;
import com.ralvalor.mdp.app.entity.AppUsesPermission;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppUsesPermissionDaoImpl extends MdpAbsBaseDao implements AppUsesPermissionDao {
    private static final Logger log = LoggerFactory.getLogger(AppUsesPermissionDaoImpl.class);

    /**
     * 通过id获取实体对象
     *
     * @param id 实体ID
     */
    @Override
    public AppUsesPermission getObjectById(String id) {
        AppUsesPermission entity = (AppUsesPermission) mdpBaseDaoHelper.getObjectById(AppUsesPermission.class, id);
        return entity;
    }

    /**
     * 获取满足给定的条件的对象列表（分页查询用）
     */
    @Override
    public List<AppUsesPermission> getListByHql(AppUsesPermissionBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        hqlStr.append("from AppUsesPermission obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, entityBean);
        // The sort is appended only after every filter, because HQL needs order by to follow the
        // where conditions.
        hqlStr.append("order by obj.usesPermission ");
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<AppUsesPermission> entityList = (List<AppUsesPermission>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * 根据应用ID获取对象列表
     */
    @Override
    public List<AppUsesPermission> getListByAppId(String appId) {
        // Unlike the paged query, this one has no page bean and no ordering, so it returns all
        // rows for the app in whatever order the database gives.
        String hql = "from AppUsesPermission where appId = ?";
        return (List<AppUsesPermission>) mdpBaseDaoHelper.getListByHQL(hql, new Object[]{appId});
    }

    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppUsesPermissionBean entityBean) {
        // Only non-blank app id and permission values become conditions, and each parameter is
        // added in the same order as its '?' mark.
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getUsesPermission())) {
            hqlStr.append("and obj.usesPermission = ? ");
            paramList.add(entityBean.getUsesPermission());
        }
    }
}

/*
 * Finds and deletes AppRoamArea entities with HQL through the inherited mdpBaseDaoHelper.
 * getListByHql filters by the app id and division code set on an AppRoamArea used as the query
 * example, orders newest created first and returns the whole result rather than a page.
 * deleteByAppId removes all roam areas of one app in a single bulk HQL delete.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.mdp.app.dao.AppRoamAreaDao;
import com.ralvalor.mdp.app.entity.AppRoamArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppRoamAreaDaoImpl extends MdpAbsBaseDao implements AppRoamAreaDao
{
    private static final Logger log = LoggerFactory.getLogger(AppDaoImpl.class);

    @Override
    public List<AppRoamArea> getListByHql(AppRoamArea entityBean)
    {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        hqlStr.append("from AppRoamArea obj where 1 = 1 ");

        // 查询条件Sql
        buildQuerySql(hqlStr, paramList, entityBean);

        hqlStr.append("order by obj.createTime desc ");

        // The guard keeps the parameter list from being turned into JSON unless debug logging is
        // on.
        if(log.isDebugEnabled()){
            log.debug("getListByHql() sql[{}] params[{}]", hqlStr.toString(), JsonUtils.toJsonStr(paramList));
        }

        // Null is passed for both the count query and the PageBean, unlike the paged lookups in
        // this package.
        List<AppRoamArea> entityList = (List<AppRoamArea>) mdpBaseDaoHelper.getListByHQL(null, hqlStr.toString(), paramList.toArray(), null);
        return entityList;
    }

    @Override
    public void deleteByAppId(String appId)
    {
        String hqlStr = "delete from AppRoamArea obj where obj.appId = ? ";

        if(log.isDebugEnabled()){
            log.debug("deleteByAppId() sql[{}] params[{}]", hqlStr.toString(), appId);
        }

        mdpBaseDaoHelper.updateByHql(hqlStr,new Object[]{appId});
    }

    /**
     * 拼接查询条件Sql
     *
     * @param hqlStr sql
     * @param paramList 参数列表
     * @param entityBean 查询条件
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppRoamArea entityBean)
    {
        // When both fields are blank no clause is added and every roam area is returned.
        if(StringUtils.isNotBlank(entityBean.getAppId())){
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }

        if(StringUtils.isNotBlank(entityBean.getDivisionCode())){
            hqlStr.append("and obj.divisionCode = ? ");
            paramList.add(entityBean.getDivisionCode());
        }
    }
}

/*
 * Reads AppRes entities through the inherited mdpBaseDaoHelper: one by id, all for an app id
 * without paging, or a filtered page driven by an AppResBean. getListByHql builds HQL from a where
 * clause that is always true and lets buildQuerySql add an and-clause and bound parameter for each
 * non-blank filter among app id, resource group id and resOwerId. It sorts by resGroupId
 * descending and gives the helper a select count(*) version of the same HQL for the total.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.AppResBean;
import com.ralvalor.mdp.app.dao.AppResDao;
import com.ralvalor.mdp.app.entity.AppRes;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppResDaoImpl extends MdpAbsBaseDao implements AppResDao
{
    private static final Logger log = LoggerFactory.getLogger(AppDaoImpl.class);

    @Override
    public AppRes getObjectById(String id)
    {
        AppRes entity = (AppRes) mdpBaseDaoHelper.getObjectById(AppRes.class, id);
        return entity;
    }

    @Override
    public List<AppRes> getListByHql(AppResBean entityBean, PageBean pageBean)
    {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        hqlStr.append("from AppRes obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, entityBean);

        // Rows that share a resGroupId have no further sort key, so their order within a page is
        // left to the database.
        hqlStr.append("order by obj.resGroupId desc ");

        String sCount = "select count(*) ";

        log.debug(hqlStr.toString());

        List<AppRes> entityList = (List<AppRes>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    @Override
    public List<AppRes> getListByAppId(String appId)
    {
        String hql = "from AppRes where appId = ?";

        // There is no ordering and no page limit, so every resource of the app is returned.
        return (List<AppRes>) mdpBaseDaoHelper.getListByHQL(hql, new Object[]{appId});
    }

    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppResBean entityBean)
    {
        // With all three fields blank no clause is added and the page spans every resource row.
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }

        if (StringUtils.isNotBlank(entityBean.getResGroupId())) {
            hqlStr.append("and obj.resGroupId = ? ");
            paramList.add(entityBean.getResGroupId());
        }

        if (StringUtils.isNotBlank(entityBean.getResOwerId())) {
            hqlStr.append("and obj.resOwerId = ? ");
            paramList.add(entityBean.getResOwerId());
        }
    }
}

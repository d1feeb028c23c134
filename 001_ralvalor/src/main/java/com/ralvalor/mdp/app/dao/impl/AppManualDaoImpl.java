/*
 * Reads and writes rows of the T_APP_MANUAL table with plain SQL through the injected
 * MdpBaseDaoHelper, mapping each result row onto AppManual. The two list methods build a select,
 * wrap it in a count query and pass both to the helper with a PageBean for paging. getByAppId runs
 * an unpaged select and keeps the first row. Insert and update stamp the entity's timestamps with
 * System.currentTimeMillis before binding, so the caller's object carries the stored times
 * afterwards.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.MdpBaseDaoHelper;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.dao.AppManualDao;
import com.ralvalor.mdp.app.entity.AppManual;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository
public class AppManualDaoImpl implements AppManualDao {

    @Autowired
    protected MdpBaseDaoHelper mdpBaseDaoHelper;

    @Override
    public List<AppManual> getAvailablePageListLikeAppName(String appName, PageBean pageBean) {
        List<Object> parameter = new ArrayList<>();
        // Only rows whose app_status is '1' are listed; the optional name filter comes after this
        // fixed where clause so it can start with and.
        StringBuilder sql =
                new StringBuilder("select t.APP_ID ,t.APP_NAME ,t.APP_LOGO_URL ,t.APP_VERSION ,t.MANUAL_URL ,t.APP_STATUS ," +
                        "t.CREATE_TIME ,t.LAST_UPDATE_TIME  from T_APP_MANUAL t where app_status = '1' ");
        if (StringUtils.isNotBlank(appName)) {
            sql.append(" and app_name like ?");
            // The name is wrapped in % on both sides for a substring match, e.g. appName "map"
            // binds "%map%"; a blank or null name adds neither clause nor parameter, so every
            // status-1 row is listed.
            parameter.add("%" + appName + "%");
        }

        sql.append(" order by t.last_update_time desc");

        // The count query wraps the whole select, order by included, as a derived table, so the
        // total uses exactly the same filter as the page.
        String countHql = "select count(1) from ( " + sql + " ) t_count";
        List<AppManual> results =
                (List<AppManual>) mdpBaseDaoHelper.getListBySQL(countHql, sql.toString(), parameter.toArray(), pageBean, AppManual.class);
        return results;
    }

    @Override
    public List<AppManual> getAllPageList(PageBean pageBean) {
        String sql = "select t.APP_ID ,t.APP_NAME ,t.APP_LOGO_URL ,t.APP_VERSION ,t.MANUAL_URL ,t.APP_STATUS ," +
                "t.CREATE_TIME ,t.LAST_UPDATE_TIME  from T_APP_MANUAL t order by t.create_time desc";

        // There is no filter here, so every row is counted and listed whatever its APP_STATUS,
        // newest created first.
        String countSql = "select count (1) from ( " + sql + " ) t_count";

        return (List<AppManual>) mdpBaseDaoHelper.getListBySQL(countSql, sql, new Object[]{}, pageBean, AppManual.class);
    }

    @Override
    public void updateById(AppManual appManual) {

        //更新时间
        appManual.setLastUpdateTime(System.currentTimeMillis());
        List<Object> parameter = new ArrayList<>();
        // Setting APP_ID to the same id it is matched on gives the SET clause a first assignment,
        // which lets each optional column below begin with a comma.
        StringBuilder sql = new StringBuilder("update T_APP_MANUAL set APP_ID = ? ");
        parameter.add(appManual.getAppId());

        // Blank or null fields are skipped rather than cleared, so a partly filled AppManual
        // overwrites only the columns it fills; LAST_UPDATE_TIME is always written.
        if (StringUtils.isNotBlank(appManual.getAppLogoUrl())) {
            sql.append(" ,APP_LOGO_URL = ? ");
            parameter.add(appManual.getAppLogoUrl());
        }

        if (StringUtils.isNotBlank(appManual.getAppName())) {
            sql.append(" ,APP_NAME = ? ");
            parameter.add(appManual.getAppName());
        }

        if (StringUtils.isNotBlank(appManual.getAppVersion())) {
            sql.append(" ,APP_VERSION = ? ");
            parameter.add(appManual.getAppVersion());
        }

        if (StringUtils.isNotBlank(appManual.getManualUrl())) {
            sql.append(" ,MANUAL_URL = ? ");
            parameter.add(appManual.getManualUrl());
        }

        if (StringUtils.isNotBlank(appManual.getAppStatus())) {
            sql.append(" ,APP_STATUS = ? ");
            parameter.add(appManual.getAppStatus());
        }

        sql.append(" ,LAST_UPDATE_TIME = ?");
        parameter.add(appManual.getLastUpdateTime());

        // The id is bound twice, first for the SET anchor and then for this match, so the
        // parameter order must follow the clause order above.
        sql.append(" where app_id = ?");
        parameter.add(appManual.getAppId());

        mdpBaseDaoHelper.updateBySql(sql.toString(), parameter.toArray());
    }

    @Override
    public void addAppManual(AppManual appManual) {
        appManual.setCreateTime(System.currentTimeMillis());
        appManual.setLastUpdateTime(System.currentTimeMillis());
        List<Object> parameter = new ArrayList<>();
        // Parameters are added in the column order of the insert below; reordering one without the
        // other puts values into the wrong columns.
        parameter.add(appManual.getAppId());
        parameter.add(appManual.getAppName());
        parameter.add(appManual.getAppVersion());
        parameter.add(appManual.getAppLogoUrl());
        parameter.add(appManual.getManualUrl());
        parameter.add(appManual.getAppStatus());
        parameter.add(appManual.getCreateTime());
        parameter.add(appManual.getLastUpdateTime());

        String sql = "insert into T_APP_MANUAL(APP_ID,APP_NAME,APP_VERSION,APP_LOGO_URL,MANUAL_URL," +
                "APP_STATUS,CREATE_TIME,LAST_UPDATE_TIME) values(?,?,?,?,?,?,?,?)";

        mdpBaseDaoHelper.updateBySql(sql, parameter.toArray());
    }

    @Override
    public AppManual getByAppId(String appId) {
        String sql = "select t.APP_ID ,t.APP_NAME ,t.APP_LOGO_URL ,t.APP_VERSION ,t.MANUAL_URL ,t.APP_STATUS ," +
                "t.CREATE_TIME ,t.LAST_UPDATE_TIME  from T_APP_MANUAL t where app_id = ?";

        List<AppManual> resultList = (List<AppManual>) mdpBaseDaoHelper.getListBySQL(sql, new Object[]{appId}, AppManual.class);

        // Returns null when no row matches; if several rows share the app_id, only the first one
        // the query returns is kept.
        return CollectionUtils.isEmpty(resultList) ? null : resultList.get(0);
    }

    @Override
    public void deleteByAppId(String appId) {
        String sql = "delete from T_APP_MANUAL where app_id = ?";
        mdpBaseDaoHelper.updateBySql(sql, new Object[]{appId});
    }
}

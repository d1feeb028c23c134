/*
 * Queries and updates TmpApp records. A paged HQL list and a distinct package/appId list share one
 * filter builder, which turns each filled TmpAppBean field into a condition plus a positional
 * parameter. The paged list also accepts a caller's sort if it passes a pattern check. An
 * optimistic-lock update builds its set clause from a map of named values and matches on the old
 * timestamp. The remaining methods run native SQL on T_TMP_APP for package lists, bulk status
 * changes and lookups by name or BS URL.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppPackageBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.dao.TmpAppDao;
import com.ralvalor.mdp.app.entity.TmpApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * TmpAppDao实现类
 */
@Repository
public class TmpAppDaoImpl extends MdpAbsBaseDao implements TmpAppDao {
    private static final Logger log = LoggerFactory.getLogger(TmpAppDaoImpl.class);

    /**
     * Accepts a comma-separated list of property paths, each starting with a letter or underscore
     * and optionally followed by asc or desc in any case. For example 'obj.appName desc,
     * obj.appId' matches. 'obj.appName desc limit 5' does not match, because 'limit' is neither a
     * comma nor a sort direction.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?)*\\s*$");

    /**
     * 通过id获取实体对象
     *
     * @param id 实体ID
     */
    @Override
    public TmpApp getObjectById(String id){
		TmpApp entity = (TmpApp) mdpBaseDaoHelper.getObjectById(TmpApp.class, id);
		return entity;
    }

    /**
     * 获取满足给定的条件的对象列表（分页查询用）
     */
    @Override
    public List<TmpApp> getListByHql(TmpAppBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // Rows with appStatus '2' are always left out of this paged list; any appStatus filter
        // from the bean is added on top of this with 'and'.
        hqlStr.append("from TmpApp obj where obj.appStatus!='2' ");
        buildQuerySql(hqlStr, paramList, entityBean);
        // A caller's order text is used only when it is non-blank and matches ORDER_BY_PATTERN in
        // full. Otherwise, including when the value is rejected, the list falls back to newest
        // modifyTime first.
        if (StringUtils.isNotBlank(entityBean.getOrder()) && ORDER_BY_PATTERN.matcher(entityBean.getOrder()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.modifyTime desc ");
        }
        // The count query is this same text with select count(*) in front, so it carries the same
        // filters and parameter array as the select.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<TmpApp> entityList = (List<TmpApp>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each non-blank field adds one condition and appends its parameter in the same order, which
     * keeps the '?' marks and paramList aligned. Every condition tests equality except
     * appTagNames, queryKey and the date and timestamp bounds.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, TmpAppBean entityBean) {
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getAppName())) {
            hqlStr.append("and obj.appName = ? ");
            paramList.add(entityBean.getAppName());
        }
        if (StringUtils.isNotBlank(entityBean.getAppPackage())) {
            hqlStr.append("and obj.appPackage = ? ");
            paramList.add(entityBean.getAppPackage());
        }
        if (StringUtils.isNotBlank(entityBean.getAppVersion())) {
            hqlStr.append("and obj.appVersion = ? ");
            paramList.add(entityBean.getAppVersion());
        }
        // Tags match as a substring: a value 'game' becomes the parameter '%game%', and any % or _
        // in the input also acts as a LIKE wildcard.
        if (StringUtils.isNotBlank(entityBean.getAppTagNames())) {
            hqlStr.append("and obj.appTagNames like ? ");
            paramList.add("%" + entityBean.getAppTagNames() + "%");
        }
        // queryKey searches appName by substring, in addition to any exact appName filter above.
        if (StringUtils.isNotBlank(entityBean.getQueryKey())) {
            hqlStr.append("and obj.appName like ? ");
            paramList.add("%" + entityBean.getQueryKey() + "%");
        }
        if (StringUtils.isNotBlank(entityBean.getAppTypeId())) {
            hqlStr.append("and obj.appTypeId = ? ");
            paramList.add(entityBean.getAppTypeId());
        }
        if (StringUtils.isNotBlank(entityBean.getCreateUserId())) {
            hqlStr.append("and obj.createUserId = ? ");
            paramList.add(entityBean.getCreateUserId());
        }
        if (StringUtils.isNotBlank(entityBean.getApplyId())) {
            hqlStr.append("and obj.applyId = ? ");
            paramList.add(entityBean.getApplyId());
        }
        if (StringUtils.isNotBlank(entityBean.getApplyUserId())) {
            hqlStr.append("and obj.applyUserId = ? ");
            paramList.add(entityBean.getApplyUserId());
        }
        if (StringUtils.isNotBlank(entityBean.getAuditUserId())) {
            hqlStr.append("and obj.auditUserId = ? ");
            paramList.add(entityBean.getAuditUserId());
        }
        if (StringUtils.isNotBlank(entityBean.getServerIp())) {
            hqlStr.append("and obj.serverIp = ? ");
            paramList.add(entityBean.getServerIp());
        }
        if (StringUtils.isNotBlank(entityBean.getAppLockStatus())) {
            hqlStr.append("and obj.appLockStatus = ? ");
            paramList.add(entityBean.getAppLockStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getAppRecommendStatus())) {
            hqlStr.append("and obj.appRecommendStatus = ? ");
            paramList.add(entityBean.getAppRecommendStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getAppStatus())) {
            hqlStr.append("and obj.appStatus = ? ");
            paramList.add(entityBean.getAppStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getResStatus())) {
            hqlStr.append("and obj.resStatus = ? ");
            paramList.add(entityBean.getResStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getApplyStatus())) {
            hqlStr.append("and obj.applyStatus = ? ");
            paramList.add(entityBean.getApplyStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getRegisterStatus())) {
            hqlStr.append("and obj.registerStatus = ? ");
            paramList.add(entityBean.getRegisterStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getVersionStatus())) {
            hqlStr.append("and obj.versionStatus = ? ");
            paramList.add(entityBean.getVersionStatus());
        }
        if (StringUtils.isNotBlank(entityBean.getPublishStatus())) {
            hqlStr.append("and obj.publishStatus = ? ");
            paramList.add(entityBean.getPublishStatus());
        }
        // Date bounds take a yyyy-MM-dd day string. The start gets time 000000 and the end gets
        // 235959, so both ends are inclusive, and a start and end on the same day cover that whole
        // day.
        if (StringUtils.isNotBlank(entityBean.getModifyTimeStart())) {
            hqlStr.append("and obj.modifyTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getModifyTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getModifyTimeEnd())) {
            hqlStr.append("and obj.modifyTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getModifyTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getApplyTimeStart())) {
            hqlStr.append("and obj.applyTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getApplyTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getApplyTimeEnd())) {
            hqlStr.append("and obj.applyTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getApplyTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getAuditTimeStart())) {
            hqlStr.append("and obj.auditTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getAuditTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getAuditTimeEnd())) {
            hqlStr.append("and obj.auditTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getAuditTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));
        }
        // The timestamp bounds are exclusive, unlike the date ranges above, and are tested only
        // for null.
        if (entityBean.getTimestampStart() != null) {
            hqlStr.append("and obj.timestamp > ? ");
            paramList.add(entityBean.getTimestampStart());
        }
        if (entityBean.getTimestampEnd() != null) {
            hqlStr.append("and obj.timestamp < ? ");
            paramList.add(entityBean.getTimestampEnd());
        }
        if(StringUtils.isNotBlank(entityBean.getAppFrameworkType())){
            hqlStr.append(" and obj.appFrameworkType = ? ");
            paramList.add(entityBean.getAppFrameworkType());
        }
    }

    /**
     * Builds an HQL set clause with one named parameter per field, each bound under its own name.
     * For fields [appName, appStatus] it gives 'set appName=:appName,appStatus=:appStatus'. Names
     * go into the text as given, so they must be TmpApp property names, and an empty collection
     * yields just 'set '.
     */
    public static String buildSetSql(Collection<String> fields) {
        StringBuilder sb = new StringBuilder("set ");
        boolean first = true;
        for(String one : fields) {
            if(first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(one + "=:" + one);
        }
        return sb.toString();
    }

    /**
     * 乐观锁更新方法
     *
     * @param values 参数map
     * @param applyId applyId
     * @param newVersion 新版本号
     * @param oldVersion 旧版本号
     *
     * @return 是否有记录被更新
     */
    @Override
    public boolean updateTmpAppWithOptimisticLock(Map<String, Object> values, String applyId, long newVersion, long oldVersion) {
        // The new version is written into the caller's map, so the set clause always updates
        // timestamp, and the caller sees the added entry.
        values.put("timestamp",newVersion);
        StringBuilder sb = new StringBuilder();
        sb.append("update TmpApp ");
        sb.append(TmpAppDaoImpl.buildSetSql(values.keySet()));
        // For values {appStatus}, old version 5 and new version 6, this yields 'update TmpApp set
        // appStatus=:appStatus,timestamp=:timestamp where applyId=:applyId and
        // timestamp=:oldVersion', with the set order following the map's key order. If another
        // update has already moved timestamp away from 5, no row matches and the result is false.
        sb.append(" where applyId=:applyId and timestamp=:oldVersion");
        String sql = sb.toString();
        log.debug(sql);
        // The parameters go into a new map, so applyId and oldVersion are not added to the
        // caller's values. Because they are put last, they replace any entries with the same name.
        Map <String, Object> params = new HashMap<String, Object>(values);
        params.put("applyId", applyId);
        params.put("oldVersion", oldVersion);
        return  mdpBaseDaoHelper.updateByHql(sql, params) != 0;
    }

    /**
     * 只获取pkg、appid满足给定的条件的对象列表（分页查询用）
     */
    @Override
    public List<Object[]> getDistinctListByHql(TmpAppBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        StringBuffer queryStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // Rows come back as Object[] with appPackage at index 0 and appId at index 1. Unlike
        // getListByHql, this query neither excludes appStatus '2' nor sorts.
        hqlStr.append("select distinct appPackage,appId from TmpApp obj where 1=1 ");
        //这里用一个queryStr，而不是hqlStr，因为queryStr会作为count查询的一部分
        buildQuerySql(queryStr, paramList, entityBean);
        // The count text ends at the same where 1=1 as the select, so appending queryStr to each
        // gives both the same filters for the one parameter array.
        String sCount = "select count(distinct appPackage) from TmpApp obj where 1=1 ";
        log.debug(hqlStr.toString());
        List<Object[]> entityList = (List<Object[]>) mdpBaseDaoHelper.getListByHQL(sCount+ queryStr.toString(), hqlStr.append(queryStr).toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    @Override
    public List<AppPackageBean> getPkgListBySql( PageBean pageBean) {

        // Lists the distinct packages of T_TMP_APP rows that have apply_status '1' and an
        // app_status other than '2'. The left join to t_app keeps rows with no t_app match and
        // rows whose t_app status is '1'.
        String selectSql = "select distinct t.app_package as \"APP_PACKAGE\" from T_TMP_APP t left join  t_app t1 on  t.app_id=t1.app_id where t.apply_status='1' and t.app_status!='2' and  " +
        		"(t1.app_status = '1' or t1.app_status is null)";
        String countSql = "select count(distinct t.app_package) from T_TMP_APP t left join  t_app t1 on  t.app_id=t1.app_id where t.apply_status='1' and t.app_status!='2' and  " +
        		" (t1.app_status = '1' or t1.app_status is null)";
        // The count and select texts share their from and where parts, so the total agrees with
        // the rows. The column is aliased APP_PACKAGE for AppPackageBean, and null means there are
        // no parameters.
        return (List<AppPackageBean>) mdpBaseDaoHelper.getListBySQL(countSql,selectSql, null,pageBean,AppPackageBean.class);
    }

    @Override
    public void batchUpdateStatusByPersonId(TmpAppBean entityBean) {
        // Sets APP_STATUS on every T_TMP_APP row created by the given user. Only the bean's
        // appStatus and createUserId are read, in that order to match the placeholders.
        String sqlUpdate = "update T_TMP_APP set APP_STATUS=? ";
        sqlUpdate += " where CREATE_USER_ID =?";
        mdpBaseDaoHelper.updateBySql(sqlUpdate, new Object[]{entityBean.getAppStatus(), entityBean.getCreateUserId()});
    }

    @Override
    public List<TmpApp> getTmpAppListByAppName(String appName) {
        // Exact name match with no status condition, so rows with app_status '2' are included.
        String sql = "select * from t_TMP_APP where app_name = ?";
        return (List<TmpApp>)mdpBaseDaoHelper.getListBySQL(sql, new Object[]{appName}, TmpApp.class);
    }

    @Override
    public List<TmpApp> getTmpAppListByAppNameAndNotAppId(String appName, String appId) {
        // Returns rows with this name that belong to a different app id. Under SQL comparison
        // rules, a row whose app_id is null never satisfies app_id != ?.
        String sql = "select * from t_TMP_APP where app_name = ? and app_id != ?";
        return (List<TmpApp>) mdpBaseDaoHelper.getListBySQL(sql, new Object[]{appName, appId}, TmpApp.class);
    }

    @Override
    public List<TmpApp> getTmpAppListByBsUrl(String bsUrl) {
        String sql = "select * from t_tmp_app where app_bs_url = ?";
        return (List<TmpApp>) mdpBaseDaoHelper.getListBySQL(sql, new Object[]{bsUrl}, TmpApp.class);
    }

    @Override
    public List<TmpApp> getTmpAppListByBsUrlAndNotAppId(String bsUrl, String appId) {
        // Uses the same exclusion as the name check: rows of the given app id and rows with a null
        // app_id are left out.
        String sql = "select * from t_TMP_APP where app_bs_url = ? and app_id != ?";
        return (List<TmpApp>) mdpBaseDaoHelper.getListBySQL(sql, new Object[]{bsUrl, appId}, TmpApp.class);
    }

}

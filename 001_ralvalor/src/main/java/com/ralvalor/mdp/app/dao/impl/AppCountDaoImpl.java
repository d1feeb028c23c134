/*
 * Reads app reviews, download records and per-app counts through the inherited mdpBaseDaoHelper,
 * building HQL or native SQL text with parameters added in the same order as their placeholders.
 * Optional filters from an AppReviewBean are appended by two private builders: buildQuerySql uses
 * entity property names for HQL, and buildQuerySql2 uses column names for native SQL on
 * t_mdp_app_review. Paged methods take a PageBean, and the statistics method also writes its total
 * back into it. Date strings from the bean get a time appended, so a start date covers from 000000
 * and an end date up to 235959.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.execption.DaoException;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.entity.AppReview;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppCountDaoImpl extends MdpAbsBaseDao implements AppCountDao {

    private static final Logger log = LoggerFactory.getLogger(AppCountDaoImpl.class);

    @Override
    public AppCount getObjectById(String id) {

        AppCount entity = (AppCount)this.mdpBaseDaoHelper.getObjectById(AppCount.class, id);
        return entity;
    }

    @Override
    public List<AppReview> getListByHql(AppReviewBean appReviewBean, PageBean pageBean) {
        // A null bean is rejected with DaoException before any query text is built.
        if (appReviewBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<>();
        List<String> nameKeys = new ArrayList<>();

        // The "1=1" lets every optional filter start with " and" whether or not an earlier filter
        // was added.
        hqlStr.append("from AppReview obj  where 1=1 ");

        buildQuerySql(hqlStr, paramList, appReviewBean, nameKeys);
        // Ordering is appended after all filters so it stays the last clause; the count query
        // below is formed by prefixing "select count(*)" to this same text.
        hqlStr.append("order by obj.timestamp desc ");

        String sCount = "select count(*)  ";
        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        List<AppReview> entityList = (List<AppReview>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),
                hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);
        return entityList;
    }


    /**
     * Each appended "?" is paired with the paramList entry added right after it, so appending
     * order decides binding. When appId is blank and appIds is non-empty, the list is bound as the
     * named parameter :appIds, recorded in nameKeys and also added to paramList.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList,
                               AppReviewBean entityBean, List<String> nameKeys) {

        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append(" and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getIfEnable())) {
            hqlStr.append(" and obj.ifEnable = ? ");
            paramList.add(entityBean.getIfEnable());
        }
        if (StringUtils.isNotBlank(entityBean.getStartDate())) {
            hqlStr.append(" and obj.createDate >= ? ");
            // The appended time and the "yyyy-MM-dd HHmmss" pattern together make the start bound
            // the first second of that day; the end bound below uses 235959, the last second.
            paramList.add(DateUtil.parseDate(entityBean.getStartDate() + " 000000 ", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getEndDate())) {
            hqlStr.append(" and obj.createDate <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getEndDate() + " 235959 ", "yyyy-MM-dd HHmmss"));
        }

        List<String> tmpList = entityBean.getAppIds();
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append(" and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        } else if (tmpList != null && tmpList.size() > 0) {
            hqlStr.append("and obj.appId in (:appIds) ");
            nameKeys.add("appIds");
            paramList.add(tmpList);
        }
    }

    /**
     * Mirrors buildQuerySql for native SQL, using underscored column names instead of entity
     * properties.
     */
    private void buildQuerySql2(StringBuffer hqlStr, List<Object> paramList,
                               AppReviewBean entityBean, List<String> nameKeys) {


        if (StringUtils.isNotBlank(entityBean.getIfEnable())) {
            hqlStr.append(" and obj.if_Enable = ? ");
            paramList.add(entityBean.getIfEnable());
        }
        if (StringUtils.isNotBlank(entityBean.getStartDate())) {
            hqlStr.append(" and obj.create_Date >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getStartDate() + " 000000 ", "yyyy-MM-dd HHmmss"));
        }
        if (StringUtils.isNotBlank(entityBean.getEndDate())) {
            hqlStr.append(" and obj.create_Date <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getEndDate() + " 235959 ", "yyyy-MM-dd HHmmss"));
        }

        List<String> tmpList = entityBean.getAppIds();
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append(" and obj.app_Id = ? ");
            paramList.add(entityBean.getAppId());
        } else if (tmpList != null && tmpList.size() > 0) {
            hqlStr.append("and obj.app_Id in (:appIds) ");
            nameKeys.add("appIds");
            paramList.add(tmpList);
        }
    }

    @Override
    public Long getDownloadCount(AppReviewBean appReviewBean) {
        if (appReviewBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<>();

        // appId is always bound here, even when blank, unlike the optional filters. The download
        // time bounds use strict > and <.
        hqlStr.append("select count(*) from AppDownload obj where 1=1 and obj.appId = ? ");
        paramList.add(appReviewBean.getAppId());
        if (StringUtils.isNotBlank(appReviewBean.getStartDate())) {
            hqlStr.append(" and obj.downloadTime > ? ");
            paramList.add(DateUtil.parseDate(appReviewBean.getStartDate() + " 000000", "yyyy-MM-dd HHmmss"));
        }

        if (StringUtils.isNotBlank(appReviewBean.getEndDate())) {
            hqlStr.append(" and obj.downloadTime < ? ");
            paramList.add(DateUtil.parseDate(appReviewBean.getEndDate() + " 235959 ", "yyyy-MM-dd HHmmss"));
        }

        log.debug(hqlStr.toString());
        // The count(*) HQL result is cast to Long.
        Long count = (Long) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(), paramList.toArray());

        return count;
    }

    @Override
    public Long getDownloadCountByAppId(String appId) {
        StringBuffer hqlStr = new StringBuffer();

        hqlStr.append("select count(*) from AppDownload obj where 1=1 and obj.appId = ? ");

        // Counts all downloads of one app, with appId as the single positional parameter.
        Long count = (Long) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(),new Object[] {appId});

        return count;
    }

    @Override
    public List<AppCount> getListByHqlWithNotZeroDownloadCount(PageBean pageBean) {

        if (pageBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();

        // Only rows with downloadCount above zero are returned, with no ordering; no parameters
        // are bound, so null is passed.
        hqlStr.append("from AppCount obj  where 1=1 and downloadCount > 0 ");

        String sCount = "select count(*) ";
        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        List<AppCount> appCounts = (List<AppCount>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),
                hqlStr.toString(), null, pageBean);
        return appCounts;
    }

    @Override
    public List<AppCountBean> getAppStatisticsBySql(AppReviewBean appReviewBean, PageBean pageBean) {
        if (appReviewBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        // The page window is rn > beginRows and rn <= endRows; for example, firstResult 20 and
        // rows 10 select rows 21 to 30.
        int beginRows = pageBean.getFirstResult();
        int endRows = beginRows+pageBean.getRows();

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<>();
        List<String> nameKeys = new ArrayList<>();

        // Counts reviews per score for each app; the cast to numeric gives a decimal type for
        // countBigDecimal.
        hqlStr.append(" select cast(count(obj.ar_score) as numeric) as countBigDecimal,obj.ar_score as scoreBigDecimal,obj.app_id as appId from t_mdp_app_review obj where 1=1 ");
        buildQuerySql2(hqlStr, paramList, appReviewBean, nameKeys);

        // 组装统计总数的sql
        StringBuffer sCount = new StringBuffer();
        sCount.append("select count(DISTINCT obj.app_Id) from t_mdp_app_review obj where 1=1 ");
        List<Object> paramList1 = new ArrayList<>();
        // The count text gets the same filters in the same order, so paramList, which the calls
        // below pass, binds its placeholders correctly; paramList1 is filled but not passed.
        buildQuerySql2(sCount, paramList1, appReviewBean, nameKeys);

        // 按应用和评分分组
        hqlStr.append(" group by obj.app_id,obj.ar_score ");

        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }

        // 分页
        String finalSql = "select o1.countBigDecimal as \"countBigDecimal\", o1. scoreBigDecimal  as \"scoreBigDecimal\",o1.appId as \"appId\" from (select o.*,row_number() over ()   rn from  (" + hqlStr.toString() + ") o)  o1 where rn > " + beginRows + " and rn <= " + endRows;
        List<AppCountBean> appCountBeans = (List<AppCountBean>) this.mdpBaseDaoHelper.getListBySQL(sCount.toString(), finalSql,paramList.toArray(), null, AppCountBean.class, nameKeys);

        // 取得总记录数
        String count = this.mdpBaseDaoHelper.getObjectBySQL(sCount.toString(),paramList.toArray(),nameKeys).toString();
        pageBean.setTotal(Integer.parseInt(count));

        return appCountBeans;
    }



}

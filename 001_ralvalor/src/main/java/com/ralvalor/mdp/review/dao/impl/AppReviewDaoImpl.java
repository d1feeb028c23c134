/*
 * Builds and runs Hibernate HQL queries over AppReview records from the filter fields of an
 * AppReviewBean, plus one native SQL update that marks a review as read. The list, count and
 * single-object queries each start from the same "from AppReview obj where 1=1" clause and pass it
 * to buildQuerySql. That method appends one condition per filled-in field and adds the matching
 * value to paramList in the same order. Positional "?" values and the named appIds list then go
 * together to mdpBaseDaoHelper, which runs the statements.
 */
package com.ralvalor.mdp.review.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.execption.DaoException;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.dao.AppReviewDao;
import com.ralvalor.mdp.review.entity.AppReview;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AppReviewDaoImpl extends MdpAbsBaseDao implements AppReviewDao {

    @Override
    public List<AppReview> getListByHQL(AppReviewBean entityBean, PageBean pageBean) {
        if (entityBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        List<String> nameKeys = new ArrayList<String>();

        hqlStr.append("from AppReview obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, nameKeys, entityBean);

        // 排序条件直接拼入HQL，只接受字段名、逗号和空白
        if (StringUtils.isNotBlank(entityBean.getOrder()) && entityBean.getOrder().matches("[\\w.,\\s]+")) {
            // For example "obj.arScore desc, obj.timestamp" matches and is used as given, while a
            // value containing a quote or a semicolon fails the pattern and falls back to
            // newest-first by timestamp.
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.timestamp desc ");
        }

        String sCount = "select count(*) ";
        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        @SuppressWarnings("unchecked")
        List<AppReview> entityList = (List<AppReview>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),
                hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);

        return entityList;
    }

    @Override
    public Long getCountByHQL(AppReviewBean entityBean) {
        if (entityBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        List<String> nameKeys = new ArrayList<String>();

        String sCount = "select count(*) ";
        hqlStr.append(sCount);
        hqlStr.append("from AppReview obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, nameKeys, entityBean);

        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }

        Long count = (Long) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(), paramList.toArray(), nameKeys);

        return count;
    }

    @Override
    public AppReview getObjectById(String id) {
        // Loads a review by its primary key through the helper.
        AppReview entity = (AppReview) mdpBaseDaoHelper.getObjectById(AppReview.class, id);
        return entity;
    }

    /**
     * Adds an " and ..." clause for each non-blank filter field and adds its value to paramList at
     * the same step, so the n-th "?" lines up with the n-th list entry. Moving a clause without
     * its add would shift every later binding. Blank strings, a null or zero arScore and a null
     * read add no condition.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, List<String> nameKeys,
            AppReviewBean entityBean) {

        if (StringUtils.isNotBlank(entityBean.getArId())) {
            hqlStr.append(" and obj.arId = ? ");
            paramList.add(entityBean.getArId());
        }
        if (StringUtils.isNotBlank(entityBean.getCreatorId())) {
            hqlStr.append(" and obj.creatorId = ? ");
            paramList.add(entityBean.getCreatorId());
        }
        if (StringUtils.isNotBlank(entityBean.getArReviewerId())) {
            hqlStr.append(" and obj.creatorId = ? ");
            paramList.add(entityBean.getArReviewerId());
        }

        if (StringUtils.isNotBlank(entityBean.getIfEnable())) {
            hqlStr.append(" and obj.ifEnable = ? ");
            paramList.add(entityBean.getIfEnable());
        }

        if (StringUtils.isNotBlank(entityBean.getStatisticsFlag())) {
            hqlStr.append(" and obj.statisticsFlag = ? ");
            paramList.add(entityBean.getStatisticsFlag());
        }

        if (entityBean.getArScore() != null && entityBean.getArScore() != 0) {
            hqlStr.append(" and obj.arScore = ? ");
            paramList.add(entityBean.getArScore());
        }

        if (StringUtils.isNotBlank(entityBean.getAppVersion())) {
            hqlStr.append(" and obj.appVersion = ? ");
            paramList.add(entityBean.getAppVersion());
        }

        if (StringUtils.isNotBlank(entityBean.getStartDate())) {
            hqlStr.append(" and obj.createDate >= ? ");
            // A start date in yyyy-MM-dd form gets " 000000" appended, so the lower bound is
            // midnight of that day; the end date below gets " 235959", so the whole end day is
            // included.
            paramList.add(DateUtil.parseDate(entityBean.getStartDate() + " 000000", "yyyy-MM-dd HHmmss"));
        }

        if (StringUtils.isNotBlank(entityBean.getEndDate())) {
            hqlStr.append(" and obj.createDate <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getEndDate() + " 235959", "yyyy-MM-dd HHmmss"));
        }

        if (StringUtils.isNotBlank(entityBean.getQueryContent())) {
            hqlStr.append(" and (obj.arContent like ? or obj.arOptionsDesc like ?) ");
            paramList.add("%" + entityBean.getQueryContent() + "%");
            paramList.add("%" + entityBean.getQueryContent() + "%");
        }

        if (StringUtils.isNotBlank(entityBean.getTimestampEnd())) {
            try {
                // A value that is not a whole number is logged, and the timestamp filter is
                // dropped instead of failing the query.
                long dateTime = Long.parseLong(entityBean.getTimestampEnd());
                hqlStr.append(" and obj.timestamp < ? ");
                paramList.add(dateTime);
            } catch (Exception e) {
                log.warn("传递时间戳格式化出现异常", e);
            }
        }

        if (entityBean.getRead() != null) {
            // Read codes form two groups: 0 selects codes 1, 4 and 5, while 1 selects codes 2, 3,
            // 6 and 7; any other value adds no filter.
            if (entityBean.getRead() == 0) {
                hqlStr.append(" and (obj.read = ? or obj.read = ? or obj.read = ?) ");
                paramList.add(1L);
                paramList.add(4L);
                paramList.add(5L);
            } else if (entityBean.getRead() == 1) {
                hqlStr.append(" and (obj.read = ? or obj.read = ? or obj.read = ? or obj.read = ?) ");
                paramList.add(2L);
                paramList.add(3L);
                paramList.add(6L);
                paramList.add(7L);
            }
        }
        // 本身appid有查询条件
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            // A single appId takes precedence, and the appIds list is used only when appId is
            // blank. The list is bound as the named parameter "appIds" and recorded in nameKeys so
            // the helper can tell it from the positional values; it is always added last.
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        } else {
            List<String> tmpList = entityBean.getAppIds();
            if (tmpList != null && tmpList.size() > 0) {
                hqlStr.append("and obj.appId in (:appIds) ");
                nameKeys.add("appIds");
                paramList.add(tmpList);
            }
        }
    }

    @Override
    public AppReview getObjectByHql(AppReviewBean entityBean) {
        if (entityBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        List<String> nameKeys = new ArrayList<String>();

        hqlStr.append("from AppReview obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, nameKeys, entityBean);

        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        AppReview appReview = (AppReview) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(), paramList.toArray(), nameKeys);
        return appReview;

    }

    @Override
    public void setAAppReviewRead(AppReview appReview) {
        StringBuffer sqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // Adds 2 to read only when read is 1, 5 or 4, so 1 becomes 3, 5 becomes 7 and 4 becomes 6,
        // all codes that the read=1 filter selects. A review already in that group does not match
        // the where clause, so a second call changes nothing. The values below follow the
        // placeholder order: 2, arId, then 1, 5, 4.
        sqlStr.append("update t_mdp_app_review set read = read+? where ar_Id = ? "
                + "and ( read = ? or read = ? or read = ? )");
        paramList.add(2);
        paramList.add(appReview.getArId());
        paramList.add(1);
        paramList.add(5);
        paramList.add(4);

        log.debug(sqlStr.toString());

        mdpBaseDaoHelper.updateBySql(sqlStr.toString(), paramList.toArray());
    }

}

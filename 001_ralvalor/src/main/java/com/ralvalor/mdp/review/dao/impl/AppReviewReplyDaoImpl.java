/*
 * Builds Hibernate HQL and native SQL for review replies and passes each query, with its
 * positional parameters, to the inherited mdpBaseDaoHelper. The list and count queries share
 * buildQuerySql, so both apply the same filters in the same order. The unread count and the
 * mark-read update share one encoding of the read column, where 1, 4 and 5 count as unread and
 * marking read adds 2 to those values.
 */
package com.ralvalor.mdp.review.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.execption.DaoException;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.dao.AppReviewReplyDao;
import com.ralvalor.mdp.review.entity.AppReviewReply;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AppReviewReplyDaoImpl extends MdpAbsBaseDao implements AppReviewReplyDao {

    @Override
    public List<AppReviewReply> getListByHQL(AppReviewReplyBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        // The constant 1=1 lets every filter appended by buildQuerySql begin with and, whether or
        // not an earlier filter was added.
        hqlStr.append("from AppReviewReply obj where 1=1 ");

        // entityBean must not be null here; unlike the other methods there is no check, so a null
        // bean fails as soon as buildQuerySql reads its fields.
        buildQuerySql(hqlStr, paramList, entityBean);

        // 排序条件直接拼入HQL，只接受字段名、逗号和空白
        if (StringUtils.isNotBlank(entityBean.getOrder()) && entityBean.getOrder().matches("[\\w.,\\s]+")) {
            // For example, obj.timestamp desc, obj.arId passes the pattern, while text containing
            // a quote, semicolon or parenthesis falls back to the default order.
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.timestamp desc ");
        }
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        // The helper receives a count query made by prefixing select count(*) to this same HQL,
        // order by included, along with the list query, one shared parameter array and the page
        // bean.
        @SuppressWarnings("unchecked")
        List<AppReviewReply> entityList = (List<AppReviewReply>) mdpBaseDaoHelper.getListByHQL(sCount
                + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);

        return entityList;
    }

    @Override
    public AppReviewReply getObjectById(String id) {
        AppReviewReply entity = (AppReviewReply) mdpBaseDaoHelper.getObjectById(AppReviewReply.class, id);
        return entity;
    }

    @Override
    public Long getCountByHQL(AppReviewReplyBean entityBean) {
        if (entityBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        String sCount = "select count(*) ";
        hqlStr.append(sCount);
        hqlStr.append("from AppReviewReply obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, entityBean);

        log.debug(hqlStr.toString());

        Long count = (Long) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(), paramList.toArray());

        return count;
    }

    /**
     * Each non-blank filter appends one and clause and adds its value to paramList in the same
     * step, so every ? lines up with its parameter by position; null or blank fields add nothing.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppReviewReplyBean entityBean) {

        if (StringUtils.isNotBlank(entityBean.getArId())) {
            hqlStr.append("and obj.arId = ? ");
            paramList.add(entityBean.getArId());
        }
        if (StringUtils.isNotBlank(entityBean.getCreatorId())) {
            hqlStr.append("and obj.creatorId = ? ");
            paramList.add(entityBean.getCreatorId());
        }
        if (StringUtils.isNotBlank(entityBean.getArrReplyerId())) {
            hqlStr.append("and obj.creatorId = ? ");
            paramList.add(entityBean.getArrReplyerId());
        }

        if (StringUtils.isNotBlank(entityBean.getIfEnable())) {
            hqlStr.append("and obj.ifEnable = ? ");
            paramList.add(entityBean.getIfEnable());
        }

        // Only a value that parses as a long adds the strictly-less-than bound; text such as abc
        // is logged and skipped, so the query then runs with no upper time limit.
        if (StringUtils.isNotBlank(entityBean.getTimestampEnd())) {
            try {
                long dateTime = Long.parseLong(entityBean.getTimestampEnd());
                hqlStr.append("and obj.timestamp < ? ");
                paramList.add(dateTime);
            } catch (Exception e) {
                log.warn("传递时间戳格式化出现异常", e);
            }
        }
    }

    @Override
    public Object updateByReviewId(AppReviewReplyBean appReviewReplyBean) {
        if (appReviewReplyBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }
        StringBuffer sqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        // Native SQL on the table rather than HQL: it sets if_enable on every reply of the review
        // given by arId and returns the helper's result unchanged.
        sqlStr.append("update t_mdp_app_review_reply set if_enable = ? where ar_Id = ? ");
        paramList.add(appReviewReplyBean.getIfEnable());
        paramList.add(appReviewReplyBean.getArId());

        log.debug(sqlStr.toString());

        Object object = mdpBaseDaoHelper.updateBySql(sqlStr.toString(), paramList.toArray());

        return object;
    }

    @Override
    public Long getUnReadCountByHql(AppReviewReplyBean appReviewReplyBean) {
        if (appReviewReplyBean == null) {
            throw new DaoException("传递实体对象参数为空");
        }
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // Counts replies of one review whose read value is 1, 4 or 5, the same set that
        // setAllArrRead moves out.
        hqlStr.append("select count(*) from AppReviewReply where arId = ? " + "and (read = ? or read = ? or read = ?) ");
        paramList.add(appReviewReplyBean.getArId());
        paramList.add(1L);
        paramList.add(4L);
        paramList.add(5L);

        log.debug(hqlStr.toString());

        Long count = (Long) mdpBaseDaoHelper.getObjectByHQL(hqlStr.toString(), paramList.toArray());

        return count;
    }

    @Override
    public void setAllArrRead(AppReviewReplyBean appReviewReplyBean) {
        StringBuffer sqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        sqlStr.append("update t_mdp_app_review_reply set read = read+? " + "where ar_Id = ? and (read = ? or read = ? "
                + "or read = ?) ");
        // Adding 2 maps each unread value outside the set: 1 becomes 3, 4 becomes 6 and 5 becomes
        // 7, so the unread count for that arId drops to zero afterwards.
        paramList.add(2);
        paramList.add(appReviewReplyBean.getArId());
        paramList.add(1);
        paramList.add(5);
        paramList.add(4);

        log.debug(sqlStr.toString());

        mdpBaseDaoHelper.updateBySql(sqlStr.toString(), paramList.toArray());
    }

}

/*
 * Looks up exception feedback records, either one by id or as a filtered, paged list. getListByHql
 * builds an HQL string and a positional parameter list side by side through buildQuerySql, then
 * adds an order by clause. It hands a count query, the list query, the parameters and the PageBean
 * to the inherited mdpBaseDaoHelper.
 */
package com.ralvalor.mdp.feedback.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.dao.FeedbackExceptionDao;
import com.ralvalor.mdp.feedback.entity.FeedbackException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：异常反馈表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FeedbackExceptionDaoImpl extends MdpAbsBaseDao implements FeedbackExceptionDao {

    private static final Logger log = LoggerFactory.getLogger(FeedbackExceptionDaoImpl.class);

    @Override
    public FeedbackException getObjectById(String id) {
        // Primary-key lookup through the inherited helper; the cast relies on the helper returning
        // a FeedbackException for this class.
        FeedbackException entity = (FeedbackException) super.mdpBaseDaoHelper.getObjectById(FeedbackException.class, id);
        return entity;
    }

    @Override
    public List<FeedbackException> getListByHql(FeedbackExceptionBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // The constant 1=1 condition lets every filter in buildQuerySql begin with "and" whether
        // or not an earlier one was added; with an empty bean no filter is added and every row
        // matches.
        hqlStr.append("from FeedbackException obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, bean);
        // 排序只接受字段名、逗号和空白，其余情况使用默认排序
        if (StringUtils.isNotBlank(bean.getOrder()) && bean.getOrder().matches("[\\w.,\\s]+")) {
            hqlStr.append("order by ").append(bean.getOrder()).append(" ");
        } else {
            // The default sorts by isUnread descending, then newest feedbackTimestamp first within
            // each isUnread value.
            hqlStr.append("order by obj.isUnread desc,  obj.feedbackTimestamp desc");
        }
        // The count query is this prefix plus the very same HQL, so it carries the same filters,
        // parameters and order by clause as the list query.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<FeedbackException> entityList = (List<FeedbackException>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each non-blank field appends one "?" condition and adds its value in the same step, which
     * keeps placeholders and paramList in matching order; a null bean throws a
     * NullPointerException here before any query runs.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, FeedbackExceptionBean entityBean) {
        //AppId
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        //ExceptionId
        if (StringUtils.isNotBlank(entityBean.getExceptionId())) {
            hqlStr.append("and obj.exceptionId = ? ");
            paramList.add(entityBean.getExceptionId());
        }
        //反馈用户Id
        if (StringUtils.isNotBlank(entityBean.getFeedbackUserId())) {
            hqlStr.append("and obj.feedbackUserId = ? ");
            paramList.add(entityBean.getFeedbackUserId());
        }
        //应用名称
        if (StringUtils.isNotBlank(entityBean.getAppName())) {
            // appName is a substring match: "mail" is sent as "%mail%", so any name containing it
            // matches.
            hqlStr.append("and obj.appName like ? ");
            paramList.add("%" + entityBean.getAppName() + "%");
        }
        //应用开发者ID
        if (StringUtils.isNotBlank(entityBean.getAppOwnerId())) {
            hqlStr.append("and obj.appOwnerId = ? ");
            paramList.add(entityBean.getAppOwnerId());
        }
        //未读/已读标志
        if (StringUtils.isNotBlank(entityBean.getIsUnread())) {
            hqlStr.append("and obj.isUnread = ? ");
            paramList.add(entityBean.getIsUnread());
        }
        // 开始时间
        if (StringUtils.isNotBlank(entityBean.getDateStart())) {
            hqlStr.append("and obj.feedbackTimestamp  >= ? ");
            // A yyyy-MM-dd value gets " 000000" appended so it parses as the first second of that
            // day, and getTime() turns it into epoch milliseconds, the form feedbackTimestamp is
            // compared in.
            paramList.add(DateUtil.parseDate(entityBean.getDateStart() + " 000000", "yyyy-MM-dd HHmmss").getTime());
        }
        // 结束时间
        if (StringUtils.isNotBlank(entityBean.getDateEnd())) {
            hqlStr.append("and obj.feedbackTimestamp  <= ? ");
            // Appending " 235959" with <= makes the end date inclusive up to 23:59:59 of that day.
            paramList.add(DateUtil.parseDate(entityBean.getDateEnd() + " 235959", "yyyy-MM-dd HHmmss").getTime());
        }
    }

}

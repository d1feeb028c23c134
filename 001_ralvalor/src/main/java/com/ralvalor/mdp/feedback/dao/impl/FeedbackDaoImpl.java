/*
 * Builds and runs HQL queries over Feedback entities, leaving out rows whose delPersonId is set.
 * getObjectById loads one entity through the inherited mdpBaseDaoHelper and drops those rows.
 * getListByHql assembles a filtered, sorted query from a FeedbackBean: buildQuerySql appends one
 * condition for each filled-in field and pushes the matching positional parameters in the same
 * order. It then hands a count query and a list query to the helper together with the PageBean.
 */
package com.ralvalor.mdp.feedback.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.dao.FeedbackDao;
import com.ralvalor.mdp.feedback.entity.Feedback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：反馈表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FeedbackDaoImpl extends MdpAbsBaseDao implements FeedbackDao {

    private static final Logger log = LoggerFactory.getLogger(FeedbackDaoImpl.class);

    @Override
    public Feedback getObjectById(String id) {
        Feedback entity = (Feedback) super.mdpBaseDaoHelper.getObjectById(Feedback.class, id);
        // The entity is returned only when StringUtil.isEmp reports its delPersonId as empty; an
        // entity whose delPersonId is filled is treated as not found, the same as a missing id.
        if (entity != null && StringUtil.isEmp(entity.getDelPersonId())) {
            return entity;
        } else {
            return null;
        }
    }

    @Override
    public List<Feedback> getListByHql(FeedbackBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // The "1=1" lets every condition that follows begin with "and", whichever of them are
        // added.
        hqlStr.append("from Feedback obj where 1=1 ");
        hqlStr.append("and delPersonId is null ");
        buildQuerySql(hqlStr, paramList, bean);
        // 排序只接受字段名、逗号和空白，其余情况使用默认排序
        if (StringUtils.isNotBlank(bean.getOrder()) && bean.getOrder().matches("[\\w.,\\s]+")) {
            // The caller's text is copied as it stands, so it has to name properties HQL can
            // resolve, for example "obj.appName asc".
            hqlStr.append("order by ").append(bean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.feedbackTimestamp desc");
        }
        // The count query is the same from/where text with this prefix, so both queries share one
        // parameter array.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<Feedback> entityList = (List<Feedback>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each "?" appended here must be matched by exactly one paramList entry added in the same
     * order. A blank or null field adds neither a condition nor a parameter.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, FeedbackBean entityBean) {
        //AppId
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        // 应用名称
        if (StringUtils.isNotBlank(entityBean.getAppName())) {
            hqlStr.append("and obj.appName = ? ");
            paramList.add(entityBean.getAppName());
        }
        //反馈Id
        if (StringUtils.isNotBlank(entityBean.getFeedbackId())) {
            hqlStr.append("and obj.feedbackId = ? ");
            paramList.add(entityBean.getFeedbackId());
        }
        //反馈类型
        if (StringUtils.isNotBlank(entityBean.getFeedbackType())) {
            hqlStr.append("and obj.feedbackType = ? ");
            paramList.add(entityBean.getFeedbackType());
        }
        //反馈用户Id
        if (StringUtils.isNotBlank(entityBean.getFeedbackUserId())) {
            hqlStr.append("and obj.feedbackUserId = ? ");
            paramList.add(entityBean.getFeedbackUserId());
        }
        //应用包名
        if (StringUtils.isNotBlank(entityBean.getAppPackageName())) {
            hqlStr.append("and obj.appPackageName = ? ");
            paramList.add(entityBean.getAppPackageName());
        }
        //应用开发者ID
        if (StringUtils.isNotBlank(entityBean.getAppOwnerId())) {
            hqlStr.append("and obj.appOwnerId = ? ");
            paramList.add(entityBean.getAppOwnerId());
        }
        // 开始时间
        if (StringUtils.isNotBlank(entityBean.getDateStart())) {
            hqlStr.append("and obj.feedbackTimestamp  >= ? ");
            // A day string in yyyy-MM-dd form gets " 000000" appended here and " 235959" in the
            // end branch. The query therefore spans from the first to the last second of those
            // days, inclusive, compared against the getTime() value.
            paramList.add(DateUtil.parseDate(entityBean.getDateStart() + " 000000", "yyyy-MM-dd HHmmss").getTime());
        }
        // 结束时间
        if (StringUtils.isNotBlank(entityBean.getDateEnd())) {
            hqlStr.append("and obj.feedbackTimestamp  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getDateEnd() + " 235959", "yyyy-MM-dd HHmmss").getTime());
        }
        // Unlike the date bounds, these timestamp bounds are strict. Both kinds can be set at once
        // and are ANDed together.
        if (null != entityBean.getTimestampStart()) {
            hqlStr.append("and obj.feedbackTimestamp  > ? ");
            paramList.add(entityBean.getTimestampStart());
        }
        if (null != entityBean.getTimestampEnd()) {
            hqlStr.append("and obj.feedbackTimestamp  < ? ");
            paramList.add(entityBean.getTimestampEnd());
        }
        //反馈用户名称
        if (StringUtils.isNotBlank(entityBean.getFeedbackUserName())) {
            hqlStr.append("and obj.feedbackUserName like ? ");
            // Wrapping the name in "%" makes this a contains match anywhere in feedbackUserName.
            paramList.add("%" + entityBean.getFeedbackUserName() + "%");
        }
        //模糊查询
        if (StringUtils.isNotBlank(entityBean.getQueryContent())) {
            hqlStr.append("and (obj.appName like ? or obj.description like ? or obj.optionsDesc like ?) ");
            // Three placeholders need three copies of the same pattern, one for each of appName,
            // description and optionsDesc.
            paramList.add("%" + entityBean.getQueryContent() + "%");
            paramList.add("%" + entityBean.getQueryContent() + "%");
            paramList.add("%" + entityBean.getQueryContent() + "%");
        }
        //未读过滤："0" 对应状态 3、7，"1" 对应状态 1、5
        if (StringUtils.isNotBlank(entityBean.getIsUnread())) {
            // Any value other than "0" or "1" adds no unread condition.
            if("0".equals(entityBean.getIsUnread())){
                hqlStr.append("and (obj.isUnread = ? or obj.isUnread = ? ) ");
                paramList.add("3");
                paramList.add("7");
            }
            if("1".equals(entityBean.getIsUnread())){
                hqlStr.append("and (obj.isUnread = ? or obj.isUnread = ? ) ");
                paramList.add("1");
                paramList.add("5");
            }
        }
    }

}

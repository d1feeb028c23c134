/*
 * Looks up replies to feedback, by id or as a filtered, paged list that leaves out rows whose
 * del_person_id is set. getListByHql builds HQL and positional parameters through buildQuerySql.
 * It uses the caller's order when that passes a character check and newest replyTimestamp first
 * otherwise. Then it passes a count query, the list query, the parameters and the PageBean to the
 * inherited mdpBaseDaoHelper.
 */
package com.ralvalor.mdp.feedback.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;
import com.ralvalor.mdp.feedback.dao.FeedbackReplyDao;
import com.ralvalor.mdp.feedback.entity.FeedbackReply;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：反馈回复表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FeedbackReplyDaoImpl extends MdpAbsBaseDao implements FeedbackReplyDao {

    private static final Logger log = LoggerFactory.getLogger(FeedbackReplyDaoImpl.class);

    @Override
    public FeedbackReply getObjectById(String id) {
        // Primary-key lookup through the inherited helper; unlike the list query, it applies no
        // del_person_id condition.
        FeedbackReply entity = (FeedbackReply) super.mdpBaseDaoHelper.getObjectById(FeedbackReply.class, id);
        return entity;
    }

    @Override
    public List<FeedbackReply> getListByHql(FeedbackReplyBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        hqlStr.append("from FeedbackReply obj where 1=1 ");
        // Added before any caller filter, so rows with del_person_id set never appear in either
        // the results or the count.
        hqlStr.append("and del_person_id is null ");
        buildQuerySql(hqlStr, paramList, bean);
        // 排序只接受字段名、逗号和空白，其余情况使用默认排序
        if (StringUtils.isNotBlank(bean.getOrder()) && bean.getOrder().matches("[\\w.,\\s]+")) {
            // The order text is placed after "order by" as given: "obj.replyUserName,
            // obj.replyTimestamp desc" passes the check, while a quote or parenthesis makes it
            // fall back to the default.
            hqlStr.append("order by ").append(bean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.replyTimestamp desc");
        }
        // The count query is this prefix plus the full HQL, sharing every filter and parameter.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<FeedbackReply> entityList = (List<FeedbackReply>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each non-blank string field adds "= ?" and its value in step, keeping placeholder order and
     * paramList aligned.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, FeedbackReplyBean entityBean) {
        //回复ID
        if (StringUtils.isNotBlank(entityBean.getReplyId())) {
            hqlStr.append("and obj.replyId = ? ");
            paramList.add(entityBean.getReplyId());
        }
        //反馈ID
        if (StringUtils.isNotBlank(entityBean.getFeedbackId())) {
            hqlStr.append("and obj.feedbackId = ? ");
            paramList.add(entityBean.getFeedbackId());
        }
        //回复来源
        if (StringUtils.isNotBlank(entityBean.getReplySourceType())) {
            hqlStr.append("and obj.replySourceType = ? ");
            paramList.add(entityBean.getReplySourceType());
        }
        //回复人ID
        if (StringUtils.isNotBlank(entityBean.getReplyUserId())) {
            hqlStr.append("and obj.replyUserId = ? ");
            paramList.add(entityBean.getReplyUserId());
        }
        //回复人姓名
        if (StringUtils.isNotBlank(entityBean.getReplyUserName())) {
            hqlStr.append("and obj.replyUserName = ? ");
            paramList.add(entityBean.getReplyUserName());
        }
        // The time bounds are checked only for null and passed as they are; both comparisons are
        // strict, so a reply exactly at timestampStart or timestampEnd is excluded.
        if (null != entityBean.getTimestampStart()) {
            hqlStr.append("and obj.replyTimestamp  > ? ");
            paramList.add(entityBean.getTimestampStart());
        }
        if (null != entityBean.getTimestampEnd()) {
            hqlStr.append("and obj.replyTimestamp  < ? ");
            paramList.add(entityBean.getTimestampEnd());
        }
    }

}

/*
 * Stores and loads FAQ questions through the shared base DAO helper and builds HQL for paged lists
 * and unread counts. getListByHql builds the base query and hands it to buildQuerySql for the
 * optional filters. It then adds an order clause and passes the same text to the helper twice,
 * once as the list query and once behind a count prefix. The two count methods each run one fixed
 * query bound to the current user's ID.
 */
package com.ralvalor.mdp.faq.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.dao.FaqDao;
import com.ralvalor.mdp.faq.entity.Faq;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：问题表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FaqDaoImpl extends MdpAbsBaseDao implements FaqDao {

    @Override
    public Faq save(Faq faq) {
        super.mdpBaseDaoHelper.create(faq);
        return faq;
    }

    @Override
    public Faq getObjectById(String id) {
        return (Faq) super.mdpBaseDaoHelper.getObjectById(Faq.class, id);
    }

    @Override
    public List<Faq> getListByHql(FaqBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // The always-true 1=1 lets every optional filter begin with 'and', whether or not an
        // earlier one was added.
        hqlStr.append("from Faq obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, bean);
        // 排序只接受字段名、逗号和空白，其余情况按提问时间倒序（最新）
        if (StringUtils.isNotBlank(bean.getOrder()) && bean.getOrder().matches("[\\w.,\\s]+")) {
            // Example: an order of 'obj.createDate desc, obj.faqTitle' passes the pattern and is
            // spliced in as written. 'obj.x;' fails the match, as does a blank order, and either
            // one falls back to newest first.
            hqlStr.append("order by ").append(bean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.createDate desc");
        }
        // Prepended to the full HQL, order clause included, this gives the count query. Both
        // queries bind the same paramList array.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        return (List<Faq>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
    }

    /**
     * Appends one condition per non-blank field. A null, empty or whitespace-only value adds
     * nothing, so a bean with no filters lists all questions. Each '?' is bound by position to the
     * value added right after it, so any new filter must append its clause and its value together.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, FaqBean entityBean) {
        //问题分类
        if (StringUtils.isNotBlank(entityBean.getFaqType())) {
            hqlStr.append("and obj.faqType = ? ");
            paramList.add(entityBean.getFaqType());
        }
        //是否可用
        if (StringUtils.isNotBlank(entityBean.getIfEnable())) {
            hqlStr.append("and obj.ifEnable = ? ");
            paramList.add(entityBean.getIfEnable());
        }
        //提问人
        if (StringUtils.isNotBlank(entityBean.getCreatorId())) {
            hqlStr.append("and obj.creatorId = ? ");
            paramList.add(entityBean.getCreatorId());
        }
        //资源所有人（提给我的问题）
        if (StringUtils.isNotBlank(entityBean.getResourceOwnerId())) {
            hqlStr.append("and obj.resourceOwnerId = ? ");
            paramList.add(entityBean.getResourceOwnerId());
        }
        //所涉资源
        if (StringUtils.isNotBlank(entityBean.getResourceId())) {
            hqlStr.append("and obj.resourceId = ? ");
            paramList.add(entityBean.getResourceId());
        }
    }

    @Override
    public int getFaqToMeNoRead(String currentUserId) {
        // Counts questions aimed at the user as resource owner that are still unread ('0') and
        // enabled ('1'). The helper's result is cast to Long and narrowed to int.
        Long count = (Long) super.mdpBaseDaoHelper.getObjectByHQL(
            "select count(*) from Faq obj where obj.resourceOwnerId = ? and obj.ifRead = '0' and obj.ifEnable = '1'",
            new Object[] { currentUserId });
        return count.intValue();
    }

    @Override
    public int getFaqReplyCountNoRead(String currentUserId) {
        // The subquery collects the IDs of enabled questions the user asked, and the outer query
        // counts unread, enabled replies under them. Unread replies on a disabled question are
        // left out.
        Long count = (Long) super.mdpBaseDaoHelper.getObjectByHQL(
            "select count(*) from FaqReply reply where reply.ifRead = '0' and reply.ifEnable = '1' and reply.faqId in "
                + "(select obj.faqId from Faq obj where obj.creatorId = ? and obj.ifEnable = '1')",
            new Object[] { currentUserId });
        return count.intValue();
    }
}

/*
 * Reads comment records through the shared DAO helper, either one by id or as a filtered, ordered
 * and paged list. getListByHql starts the HQL, lets buildQuerySql add one "and" clause per
 * supplied filter while collecting positional values in step, then appends an order clause. The
 * helper runs a count query and a row query built from the same text and parameters against the
 * PageBean.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.dao.AppCommentDao;
import com.ralvalor.mdp.app.entity.AppComment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppCommentDaoImpl extends MdpAbsBaseDao implements AppCommentDao {

    private static final Logger log = LoggerFactory.getLogger(AppCommentDaoImpl.class);

    // 排序子句只允许字段名及 asc/desc,防止注入
    private static final Pattern ORDER_PATTERN = Pattern.compile(
            "^[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?)*$");

    @Override
    public AppComment getObjectById(String id) {

        // The lookup by primary key is handed to the helper along with the AppComment class.
        AppComment entity = (AppComment)this.mdpBaseDaoHelper.getObjectById(AppComment.class, id);
        return entity;
    }

    @Override
    public List<AppComment> getListByHql(AppCommentBean entityBean, PageBean pageBean) {

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<>();

        // "where 1=1" lets each filter clause start with "and" even when it is the first one
        // added.
        hqlStr.append("from AppComment obj where 1=1 ");

        // Placeholders and paramList entries are added in matching order here, so the order clause
        // has to come after this call.
        buildQuerySql(hqlStr, paramList, entityBean);
        // 按照创建时间排序
        if (StringUtils.isNotBlank(entityBean.getOrder())
                && ORDER_PATTERN.matcher(entityBean.getOrder().trim()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.createTime desc ");
        }
        // The same text and parameter array serve both queries; the count form just prefixes
        // "select count(*) ".
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<AppComment> entityList = (List<AppComment>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),
                hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * 构建查询参数
     *
     * @param hqlStr
     * @param paramList
     * @param entityBean
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList,
                               AppCommentBean entityBean) {

        // String filters count only when non-blank; an all-empty bean returns every comment,
        // paged.
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getAppCommentId())) {
            hqlStr.append("and obj.appCommentId = ? ");
            paramList.add(entityBean.getAppCommentId());
        }
        if (StringUtils.isNotBlank(entityBean.getCreateUserId())) {
            hqlStr.append("and obj.createUserId = ? ");
            paramList.add(entityBean.getCreateUserId());
        }

        // The yyyy-MM-dd day gets " 000000" so the bound is midnight at its start.
        if (StringUtils.isNotBlank(entityBean.getCreateTimeStart())) {
            hqlStr.append("and obj.createTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }
        // " 235959" extends the upper bound to the last second of the day, making the end day
        // inclusive.
        if (StringUtils.isNotBlank(entityBean.getCreateTimeEnd())) {
            hqlStr.append("and obj.createTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));
        }
        // Unlike the day-based createTime bounds, the timestamp bounds are strict, so a row equal
        // to either limit is excluded; they are checked for null rather than blankness.
        if (entityBean.getTimestampStart()!=null) {
            hqlStr.append("and obj.timestamp > ? ");
            paramList.add(entityBean.getTimestampStart());
        }
        if (entityBean.getTimestampEnd()!=null) {
            hqlStr.append("and obj.timestamp < ? ");
            paramList.add(entityBean.getTimestampEnd());
        }
    }

}

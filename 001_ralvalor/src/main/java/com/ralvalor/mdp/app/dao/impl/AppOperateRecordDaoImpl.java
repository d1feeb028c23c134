/*
 * Pages through AppOperateRecord entities with HQL built from the optional filters of an
 * AppOperateRecordBean, and loads a single record by id through the inherited mdpBaseDaoHelper.
 * getListByHql starts with a where clause that is always true. It lets buildQuerySql append one
 * and-clause plus one bound parameter for each non-blank filter, then adds an ordering and gives
 * the helper a count query with the same body.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppOperateRecordBean;
import com.ralvalor.mdp.app.dao.AppOperateRecordDao;
import com.ralvalor.mdp.app.entity.AppOperateRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppOperateRecordDaoImpl extends MdpAbsBaseDao implements AppOperateRecordDao
{
    private static final Logger log = LoggerFactory.getLogger(AppOperateRecordDaoImpl.class);

    // 排序条件只允许属性名和排序方向
    private static final Pattern SAFE_ORDER = Pattern.compile(
            "\\s*[\\w.]+(\\s+(asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(asc|desc))?)*\\s*", Pattern.CASE_INSENSITIVE);

    @Override
    public AppOperateRecord getObjectById(String id)
    {
        AppOperateRecord entity = (AppOperateRecord) mdpBaseDaoHelper.getObjectById(AppOperateRecord.class, id);
        return entity;
    }

    @Override
    public List<AppOperateRecord> getListByHql(AppOperateRecordBean entityBean, PageBean pageBean)
    {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        hqlStr.append("from AppOperateRecord obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, entityBean);

        // A blank order, or one the pattern rejects, falls back to newest created first instead of
        // failing.
        if (StringUtils.isNotBlank(entityBean.getOrder()) && SAFE_ORDER.matcher(entityBean.getOrder()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        }
        else{
            hqlStr.append("order by obj.createTime desc ");
        }

        String sCount = "select count(*) ";

        log.debug(hqlStr.toString());

        // The count query is the same HQL with select count(*) in front, so the total sees exactly
        // the filters of the page.
        List<AppOperateRecord> entityList = (List<AppOperateRecord>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each clause is added together with its parameter, which keeps the ? placeholders and
     * paramList in the same order; a blank field adds nothing.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppOperateRecordBean entityBean)
    {
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }

        if (StringUtils.isNotBlank(entityBean.getAppRecordId())) {
            hqlStr.append("and obj.appRecordId = ? ");
            paramList.add(entityBean.getAppRecordId());
        }

        if (StringUtils.isNotBlank(entityBean.getOperateType())) {
            hqlStr.append("and obj.operateType = ? ");
            paramList.add(entityBean.getOperateType());
        }

        // queryKey is a substring match on the description, e.g. "login" binds "%login%".
        if(StringUtils.isNotBlank(entityBean.getQueryKey())){
            hqlStr.append("and obj.operateDescription like ? ");
            paramList.add("%" + entityBean.getQueryKey() + "%");
        }

        if(StringUtils.isNotBlank(entityBean.getCreateUserId())){
            hqlStr.append("and obj.createUserId = ? ");
            paramList.add(entityBean.getCreateUserId());
        }

        // The start day gets the time 000000 and the end day gets 235959, so both bounds take in
        // the whole day; the day strings must be in yyyy-MM-dd form to fit the parse pattern.
        if (StringUtils.isNotBlank(entityBean.getCreateTimeStart())) {
            hqlStr.append("and obj.createTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }

        if (StringUtils.isNotBlank(entityBean.getCreateTimeEnd())) {
            hqlStr.append("and obj.createTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));
        }
    }
}

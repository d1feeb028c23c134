/*
 * Reads AppType entities through the inherited mdpBaseDaoHelper, either one by id or as filtered
 * pages built from an AppTypeBean. getListByHql pages over all types, while getExistAppTypeList
 * keeps only types whose appTypeId appears on at least one App. Both share buildQuerySql for the
 * optional filters and the SAFE_ORDER check on the ordering the caller supplies, and fall back to
 * typeSequence order.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.dao.AppTypeDao;
import com.ralvalor.mdp.app.entity.AppType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppTypeDaoImpl extends MdpAbsBaseDao implements AppTypeDao
{
    private static final Logger log = LoggerFactory.getLogger(AppTypeDaoImpl.class);

    // 排序条件只允许属性名和排序方向
    private static final Pattern SAFE_ORDER = Pattern.compile(
            "\\s*[\\w.]+(\\s+(asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(asc|desc))?)*\\s*", Pattern.CASE_INSENSITIVE);

    @Override
    public AppType getObjectById(String id)
    {
        AppType entity = (AppType) mdpBaseDaoHelper.getObjectById(AppType.class, id);
        return entity;
    }

    @Override
    public List<AppType> getListByHql(AppTypeBean entityBean, PageBean pageBean)
    {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        hqlStr.append("from AppType obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, entityBean);

        // An order the pattern rejects is dropped without an error, and the default sorts by
        // typeSequence ascending.
        if (StringUtils.isNotBlank(entityBean.getOrder()) && SAFE_ORDER.matcher(entityBean.getOrder()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder());
        }
        else{
            hqlStr.append("order by obj.typeSequence  ");
        }

        String sCount = "select count(*) ";

        log.debug(hqlStr.toString());

        List<AppType> entityList = (List<AppType>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    @Override
    public List<AppType> getExistAppTypeList(AppTypeBean entityBean, PageBean pageBean){
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        // The subquery keeps only types referenced by some App's appTypeId; the and-clauses from
        // buildQuerySql then narrow it further, which is why this where clause needs no 1=1.
        hqlStr.append("from AppType obj where appTypeId in (select appTypeId from App) ");

        buildQuerySql(hqlStr, paramList, entityBean);

        if (StringUtils.isNotBlank(entityBean.getOrder()) && SAFE_ORDER.matcher(entityBean.getOrder()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder());
        }
        else{
            hqlStr.append("order by obj.typeSequence  ");
        }

        String sCount = "select count(*) ";

        log.debug(hqlStr.toString());

        // The count query puts select count(*) in front of the same HQL, so the total respects the
        // subquery and every filter.
        List<AppType> entityList = (List<AppType>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppTypeBean entityBean)
    {
        if (StringUtils.isNotBlank(entityBean.getAppTypeId())) {
            hqlStr.append("and obj.appTypeId = ? ");
            paramList.add(entityBean.getAppTypeId());
        }

        if (StringUtils.isNotBlank(entityBean.getCreateUserId())) {
            hqlStr.append("and obj.createUserId = ? ");
            paramList.add(entityBean.getCreateUserId());
        }

        // typeName needs an exact match while queryKey matches a substring of the same property;
        // when both are set, both clauses apply together.
        if (StringUtils.isNotBlank(entityBean.getTypeName())) {
            hqlStr.append("and obj.typeName = ? ");
            paramList.add(entityBean.getTypeName());
        }

        if(StringUtils.isNotBlank(entityBean.getQueryKey())){
            hqlStr.append("and obj.typeName like ? ");
            paramList.add("%" + entityBean.getQueryKey() + "%");
        }

        // Day strings in yyyy-MM-dd form become the first and the last second of their day, so the
        // created-time range includes both end days in full.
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

/*
 * Reads banner records through the shared DAO helper inherited from MdpAbsBaseDao, either one by
 * id or as a filtered, ordered and paged list. getListByHql assembles the HQL text and a
 * positional parameter list together. buildQuerySql appends one "and ... = ?" clause per non-blank
 * filter and pushes the matching value in the same order. The helper then gets a count query and a
 * row query built from the same text and parameters, plus the PageBean.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.dao.AppBannerDao;
import com.ralvalor.mdp.app.entity.AppBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppBannerDaoImpl extends MdpAbsBaseDao implements AppBannerDao {

    private static final Logger log = LoggerFactory.getLogger(AppBannerDaoImpl.class);

    // 排序子句只允许字段名及 asc/desc,防止注入
    private static final Pattern ORDER_PATTERN = Pattern.compile(
            "^[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?)*$");

    @Override
    public AppBanner getObjectById(String id) {

        // Loading by primary key is left to the helper, given only the entity class and the id.
        AppBanner entity = (AppBanner)this.mdpBaseDaoHelper.getObjectById(AppBanner.class, id);
        return entity;
    }

    @Override
    public List<AppBanner> getListByHql(AppBannerBean entityBean, PageBean pageBean) {

        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<>();

        // "where 1=1" lets every later filter begin with "and" whether or not an earlier filter
        // was added.
        hqlStr.append("from AppBanner obj where 1=1 ");

        // Filters must be appended before the order clause, and their values stay in the same
        // order as the "?" placeholders.
        buildQuerySql(hqlStr, paramList, entityBean);
        // A blank order, or one the pattern rejects (for example "orderNum;x"), falls back to
        // obj.orderNum; "obj.orderNum desc, obj.createTime" would pass.
        if (StringUtils.isNotBlank(entityBean.getOrder())
                && ORDER_PATTERN.matcher(entityBean.getOrder().trim()).matches()) {
            hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
        } else {
            hqlStr.append("order by obj.orderNum ");
        }
        // The count query is "select count(*) " prefixed to the whole row query, order clause
        // included, and it reuses the same parameter array.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<AppBanner> entityList = (List<AppBanner>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(),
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
                               AppBannerBean entityBean) {

        // A filter is skipped when its value is null, empty or only whitespace, so an empty bean
        // matches every row.
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getAppBannerId())) {
            hqlStr.append("and obj.appBannerId = ? ");
            paramList.add(entityBean.getAppBannerId());
        }
        if (StringUtils.isNotBlank(entityBean.getCreateUserId())) {
            hqlStr.append("and obj.createUserId = ? ");
            paramList.add(entityBean.getCreateUserId());
        }
        // The start value is taken as a yyyy-MM-dd day; appending " 000000" makes the lower bound
        // the first second of that day.
        if (StringUtils.isNotBlank(entityBean.getCreateTimeStart())) {
            hqlStr.append("and obj.createTime  >= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeStart() + " 000000", "yyyy-MM-dd HHmmss"));
        }
        // Appending " 235959" makes the upper bound the last second of the given day, so the whole
        // end day is included.
        if (StringUtils.isNotBlank(entityBean.getCreateTimeEnd())) {
            hqlStr.append("and obj.createTime  <= ? ");
            paramList.add(DateUtil.parseDate(entityBean.getCreateTimeEnd() + " 235959", "yyyy-MM-dd HHmmss"));

        }
        if (StringUtils.isNotBlank(entityBean.getDisable())) {
            hqlStr.append("and obj.disable = ? ");
            paramList.add(entityBean.getDisable());
        }
    }

}

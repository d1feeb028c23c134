/*
 * Reads AppUseArea records through the inherited mdpBaseDaoHelper: a lookup by id, and a paged
 * query whose where clause is assembled from whichever filter fields of an AppUseAreaBean are
 * filled in. The select text and a count text built from it go to the helper together with the
 * positional parameters and the page bean.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.AppUseAreaBean;
import com.ralvalor.mdp.app.dao.AppUseAreaDao;
import com.ralvalor.mdp.app.entity.AppUseArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppUseAreaDaoImpl extends MdpAbsBaseDao implements AppUseAreaDao {
    private static final Logger log = LoggerFactory.getLogger(AppUseAreaDaoImpl.class);

    /**
     * 通过id获取实体对象
     *
     * @param id 实体ID
     */
    @Override
    public AppUseArea getObjectById(String id){
		// Delegates to the helper with the entity class and casts the result to AppUseArea.
		AppUseArea entity = (AppUseArea) mdpBaseDaoHelper.getObjectById(AppUseArea.class, id);
		return entity;
    }

    /**
     * 获取满足给定的条件的对象列表（分页查询用）
     */
    @Override
    public List<AppUseArea> getListByHql(AppUseAreaBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        hqlStr.append("from AppUseArea obj where 1=1 ");
        // Each filter appends one '?' and adds one parameter in the same order, so placeholders
        // and paramList stay aligned; the leading 1=1 lets every clause begin with 'and'.
        buildQuerySql(hqlStr, paramList, entityBean);
        hqlStr.append("order by obj.id desc ");
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<AppUseArea> entityList = (List<AppUseArea>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppUseAreaBean entityBean) {
        // Null or blank values add no clause, so a bean with nothing set lists every row, newest
        // id first.
        if (StringUtils.isNotBlank(entityBean.getId())) {
            hqlStr.append("and obj.id = ? ");
            paramList.add(entityBean.getId());
        }
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }
        if (StringUtils.isNotBlank(entityBean.getAreaId())) {
            hqlStr.append("and obj.areaId = ? ");
            paramList.add(entityBean.getAreaId());
        }
        if (StringUtils.isNotBlank(entityBean.getType())) {
            hqlStr.append("and obj.type = ? ");
            paramList.add(entityBean.getType());
        }
    }
}

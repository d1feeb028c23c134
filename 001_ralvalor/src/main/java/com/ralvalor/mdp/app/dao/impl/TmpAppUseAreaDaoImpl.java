/*
 * Reads TmpAppUseArea cache-table rows, either one by primary key or as a filtered list.
 * getListByHql builds HQL over TmpAppUseArea and lets buildQuerySql add a condition and positional
 * parameter for each non-blank value among id, appId and areaId. It then appends an ordering by
 * areaId and hands the helper a count query and a list query that share this text.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.TmpAppUseAreaBean;
import com.ralvalor.mdp.app.dao.TmpAppUseAreaDao;
import com.ralvalor.mdp.app.entity.TmpAppUseArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * <p>Title:TmpAppUseAreaDaoImpl.java<／p>
 * <p>Description:缓存表－应用发布－支持管理域.<／p>
 *
 */
@Repository
public class TmpAppUseAreaDaoImpl extends MdpAbsBaseDao implements TmpAppUseAreaDao {

	/**通用日志对象*/
	private static final Logger log = LoggerFactory.getLogger(TmpAppUseAreaDaoImpl.class);

	/**
	 * @see TmpAppUseAreaDao#getObjectById(String)
	 */
	@Override
	public TmpAppUseArea getObjectById(String id) {
		TmpAppUseArea entity = (TmpAppUseArea) this.mdpBaseDaoHelper.getObjectById(TmpAppUseArea.class, id);
		return entity;
	}

	/**
	 * @see TmpAppUseAreaDao#getListByHql(TmpAppUseAreaBean, PageBean)
	 */
	@Override
	public List<TmpAppUseArea> getListByHql(TmpAppUseAreaBean entityBean, PageBean pageBean) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();

		//查询部分
		hqlStr.append("from TmpAppUseArea obj where 1=1 ");

		//组合条件
		buildQuerySql(hqlStr, paramList,  entityBean);

		//排序部分
		hqlStr.append("order by obj.areaId ");

		// The count query is this prefix plus the full list text, so it carries the same
		// conditions and parameters, and the order by clause as well.
		String sCount = "select count(*) ";

		if(log.isDebugEnabled()){
			log.debug(hqlStr.toString());
		}
		List<TmpAppUseArea> entityList = (List<TmpAppUseArea>)this.mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
		return entityList;
	}

	/**
	 * Clauses and parameters are added in pairs, so the ? markers line up with paramList. Null or
	 * blank values are skipped, and with no bean field set the query matches every row. entityBean
	 * itself must not be null.
	 */
	private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, TmpAppUseAreaBean entityBean) {
		//id
		if(StringUtils.isNotBlank(entityBean.getId())){
			hqlStr.append("and obj.id = ? ");
			paramList.add(entityBean.getId());
		}
		//appId
		if(StringUtils.isNotBlank(entityBean.getAppId())){
			hqlStr.append("and obj.appId = ? ");
			paramList.add(entityBean.getAppId());
		}
		//areaId
		if(StringUtils.isNotBlank(entityBean.getAreaId())){
			hqlStr.append("and obj.areaId = ? ");
			paramList.add(entityBean.getAreaId());
		}
	}
}

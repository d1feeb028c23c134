/*
 * Reads TmpAppUsesPermission cache-table rows, either one by primary key or as a list filtered by
 * the non-blank fields of a bean and ordered by usesPermission. getListByHql assembles the HQL
 * text and positional parameters through buildQuerySql. It then gives the helper inherited from
 * MdpAbsBaseDao a count query and a list query built from the same text, together with the
 * parameters and the page bean.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.TmpAppUsesPermissionBean;
import com.ralvalor.mdp.app.dao.TmpAppUsesPermissionDao;
import com.ralvalor.mdp.app.entity.TmpAppUsesPermission;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * <p>Title:TmpAppUsesPermissionDaoImpl.java<／p>
 * <p>Description:缓存表－应用发布－应用权限.<／p>
 *
 */
@Repository
public class TmpAppUsesPermissionDaoImpl extends MdpAbsBaseDao implements TmpAppUsesPermissionDao {

	/**通用日志对象*/
	private static final Logger log = LoggerFactory.getLogger(TmpAppUsesPermissionDaoImpl.class);

	/**
	 * @see com.ralvalor.mdp.app.dao.TmpAppUsesPermissionDao#getObjectById(String)
	 */
	@Override
	public TmpAppUsesPermission getObjectById(String id) {
		TmpAppUsesPermission entity = (TmpAppUsesPermission) this.mdpBaseDaoHelper.getObjectById(TmpAppUsesPermission.class, id);
		return entity;
	}

	/**
	 * @see com.ralvalor.mdp.app.dao.TmpAppUsesPermissionDao#getListByHql(TmpAppUsesPermissionBean, PageBean)
	 */
	@Override
	public List<TmpAppUsesPermission> getListByHql(
			TmpAppUsesPermissionBean entityBean, PageBean pageBean) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();

		//查询部分
		hqlStr.append("from TmpAppUsesPermission obj where 1=1 ");

		//组合条件
		buildQuerySql(hqlStr, paramList, entityBean);

		//排序部分
		hqlStr.append("order by obj.usesPermission ");

		String sCount = "select count(*) ";

		// The query text is turned into a String on every call, even when debug logging is off;
		// the logger alone decides whether it is written.
		log.debug(hqlStr.toString());
		List<TmpAppUsesPermission> entityList = (List<TmpAppUsesPermission>)this.mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
		return entityList;
	}

	/**
	 * Appends "and obj.<field> = ? " and its value in the same branch, so the placeholder order
	 * always equals the paramList order. For a bean with only changeType "D" and usesPermission
	 * "P" set, the text gains two clauses and the parameters are ["D", "P"]. Null, empty or
	 * whitespace values add nothing.
	 */
	private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, TmpAppUsesPermissionBean entityBean) {
		//applyId
		if(StringUtils.isNotBlank(entityBean.getApplyId())){
			hqlStr.append("and obj.applyId = ? ");
			paramList.add(entityBean.getApplyId());
		}
		//changeType
		if(StringUtils.isNotBlank(entityBean.getChangeType())){
			hqlStr.append("and obj.changeType = ? ");
			paramList.add(entityBean.getChangeType());
		}
		//appId
		if(StringUtils.isNotBlank(entityBean.getAppId())){
			hqlStr.append("and obj.appId = ? ");
			paramList.add(entityBean.getAppId());
		}
		//usesPermission
		if(StringUtils.isNotBlank(entityBean.getUsesPermission())){
			hqlStr.append("and obj.usesPermission = ? ");
			paramList.add(entityBean.getUsesPermission());
		}
	}
}

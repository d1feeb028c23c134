/*
 * Reads TmpAppRes cache-table rows, either one by primary key or as a filtered list. getListByHql
 * starts an HQL query over TmpAppRes and lets buildQuerySql append an equality condition and a
 * positional parameter for each non-blank bean field. It then passes the helper inherited from
 * MdpAbsBaseDao a count query and a list query built from the same text, along with the parameters
 * and the page bean. No ordering is added, so rows come back in whatever order the query yields.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.dao.TmpAppResDao;
import com.ralvalor.mdp.app.entity.TmpAppRes;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * <p>Title:TmpAppResDaoImpl.java<／p>
 * <p>Description:缓存表－应用发布－共享资源分组Dao实现<／p>
 *
 */
@Repository
public class TmpAppResDaoImpl extends MdpAbsBaseDao implements TmpAppResDao {

	/**通用日志对象*/
	private static final Logger log = LoggerFactory.getLogger(TmpAppResDaoImpl.class);

	/**
	 * @see com.ralvalor.mdp.app.dao.TmpAppResDao#getObjectById(String)
	 */
	@Override
	public TmpAppRes getObjectById(String id) {
		// The helper returns a plain Object, so this cast relies on the lookup having been made
		// with TmpAppRes.class.
		TmpAppRes entity = (TmpAppRes) this.mdpBaseDaoHelper.getObjectById(TmpAppRes.class, id);
		return entity;
	}

	/**
	 * @see com.ralvalor.mdp.app.dao.TmpAppResDao#getListByHql(TmpAppResBean, PageBean)
	 */
	@Override
	public List<TmpAppRes> getListByHql(TmpAppResBean entityBean, PageBean pageBean) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();

		//查询部分
		hqlStr.append("from TmpAppRes obj where 1=1 ");

		//组合条件
		buildQuerySql(hqlStr, paramList,  entityBean);

		String sCount = "select count(*) ";

		if(log.isDebugEnabled()){
			log.debug(hqlStr.toString());
		}
		List<TmpAppRes> entityList = (List<TmpAppRes>)this.mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
		return entityList;
	}

	/**
	 * The base text ends in "where 1=1 ", so every clause can start with "and". Each branch
	 * appends its clause and adds its value together, which keeps the ? markers and paramList in
	 * the same order. A null, empty or whitespace-only value adds no filter, and entityBean itself
	 * must not be null. With applyId "A1" and appId "X", the text gains "and obj.applyId = ? and
	 * obj.appId = ? " and the parameters become ["A1", "X"].
	 */
	private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, TmpAppResBean entityBean) {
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
		//resGroupId
		if(StringUtils.isNotBlank(entityBean.getResGroupId())){
			hqlStr.append("and obj.resGroupId = ? ");
			paramList.add(entityBean.getResGroupId());
		}
		//resOwerId
		if(StringUtils.isNotBlank(entityBean.getResOwerId())){
			hqlStr.append("and obj.resOwerId = ? ");
			paramList.add(entityBean.getResOwerId());
		}
	}
}

/*
 * Runs department queries through the inherited mdpBaseDaoHelper, binding values by position to
 * the ? placeholders of each HQL string. Enablement and verification flags are stored as strings,
 * so every filter compares against "1" rather than a number.
 */
package com.ralvalor.pams.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.dao.DeptManagerDao;
import com.ralvalor.pams.entity.Department;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
@Deprecated
public class DeptManagerDaoImpl extends MdpAbsBaseDao implements DeptManagerDao{

	/**
	 * 根据部门名称获取所有部门信息
	 * @param depname
	 * @return
	 */
	public List<Department> getListByDepName(String depname) {
		String hql = "from Department where depName = ? and ifEnable = ? ";
		return (List<Department>)mdpBaseDaoHelper.getListByHQL(hql, new Object[]{depname,"1"});
	}

	public List<Department> getAllDepartmentListByHql() {
		String hql = "from Department where ifEnable = ? ";
		return (List<Department>)mdpBaseDaoHelper.getListByHQL(hql, new Object[]{"1"});
	}

	public Department getObjectByDepId(String depId) {
		return (Department) mdpBaseDaoHelper.getObjectById(Department.class,depId);
	}

	public List<Department> getAllDepartMentListByHql(
			QueryPersonBean queryPersonBean, PageBean pageBean) {
		// The 1=1 clause lets each later condition begin with "and" whether or not the name filter
		// is added.
		StringBuffer hql = new StringBuffer(" from Department where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		// queryPersonBean must not be null; a blank name skips the like filter entirely.
		if(StringUtils.isNotBlank(queryPersonBean.getDepName())){
			hql.append(" and depName like ? ");
			params.add("%"+queryPersonBean.getDepName()+"%");
		}
		hql.append(" and ifEnable = ? ");
		params.add("1");
		hql.append(" and verifyState  = ? ");
		params.add("1");
		String sCount = "select count(*) ";
		// The count query is the same HQL prefixed with select count(*), so both share one
		// parameter array; for example, name 财务 gives params ["%财务%", "1", "1"] in placeholder
		// order.
		List<Department> departMentList = (List<Department>) mdpBaseDaoHelper.getListByHQL(sCount+hql.toString(), hql.toString(),params.toArray(),pageBean);
		return departMentList;
	}
}

/*
 * Declares the department lookups its implementation answers with HQL: by exact name, all enabled
 * departments, by id, and a paged name search.
 */
package com.ralvalor.pams.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.entity.Department;

import java.util.List;

@Deprecated
/**
 * @Filename: DeptManagerDao.java
 * @Description: 部门管理dao
 */
public interface DeptManagerDao extends MdpBaseDao {
	/**
	 * 根据部门名称获取所有部门信息
	 * @param depname
	 * @return
	 */
	public List<Department> getListByDepName(String depname);
	
	public List<Department> getAllDepartmentListByHql();

	public Department getObjectByDepId(String depId);

	/**
	 * Matches depName as a substring and returns only enabled, verified rows for the page
	 * described by pageBean.
	 */
	public List<Department> getAllDepartMentListByHql(
			QueryPersonBean queryPersonBean, PageBean pageBean);
}

/*
 * Passes the department name search and paging bean straight to the injected DeptManagerDao,
 * adding no filtering or checks of its own, so results carry the DAO's enabled and verified
 * restrictions.
 */
package com.ralvalor.pams.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.dao.DeptManagerDao;
import com.ralvalor.pams.entity.Department;
import com.ralvalor.pams.service.DeptManagerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Deprecated
public class DeptManagerServiceImpl implements DeptManagerService{

	/**
	 * Spring must inject this before any call, or the delegated call fails.
	 */
	@Autowired
	private DeptManagerDao deptManagerDao;
	
	@Override
	public List<Department> getDeptInfosByDname(
			QueryPersonBean queryPersonBean, PageBean pageBean) {
		List<Department> departMentList = deptManagerDao.getAllDepartMentListByHql(queryPersonBean,pageBean);
		return departMentList;
	}
	
}

package com.ralvalor.pams.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.entity.Department;

import java.util.List;

@Deprecated
/**
 * @Filename: DeptManagerService.java
 * @Description: 部门管理业务接口
 */
public interface DeptManagerService  {
	
	/**
	 * 依据部门名称获取部门信息
	 * @param queryPersonBean
	 * @param pageBean
	 * @return
	 */
	public  List<Department>  getDeptInfosByDname(QueryPersonBean queryPersonBean,PageBean pageBean);
	
}

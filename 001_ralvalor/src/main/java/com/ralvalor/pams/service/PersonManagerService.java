package com.ralvalor.pams.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.pams.bean.MDPDeparment;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.bean.UploadItemsBean;

import java.util.List;

public interface PersonManagerService {

	/**
	 * 用户注册
	 * @param uploadItemsBean
	 */
	public void addPersonInfo(UploadItemsBean uploadItemsBean);

	/**
	 * 获取待审核人员列表
	 * @param queryPersonBean
	 * @param pageBean
	 * @return
	 */
	public List<QueryPersonBean> getPersonListForVerify(
			QueryPersonBean queryPersonBean, PageBean pageBean);
	
	/**
	 * 根据用户名查询用户审核通过的记录
	 * @param userName
	 * @return
	 */
	public QueryPersonBean getPersonObjectByUserName(String userName);

	/**
	 * 根据人员ID 获取人员信息
	 * @param personId
	 * @return
	 */
	public QueryPersonBean getPersonObjectById(String personId);

	/**
	 * 审核开发者信息 
	 * @param queryPersonBean
	 * @return
	 */
	public QueryPersonBean getPersonByIdForVerify(QueryPersonBean queryPersonBean);
	
	/**
	 * 通过 审核人员信息
	 * @param queryPersonBean
	 * @param sessionUser
	 */
	public void verifySuccess(QueryPersonBean queryPersonBean, SessionUser sessionUser);

	/**
	 * 不通过审核
	 * @param queryPersonBean
	 * @param sessionUser
	 */
	public void refusePerson(QueryPersonBean queryPersonBean,
			SessionUser sessionUser);

	/**
	 * 获取开发者列表
	 * @param queryPersonBean
	 * @param pageBean
	 * @return
	 */
	public List<QueryPersonBean> getPersonListForManage(
			QueryPersonBean queryPersonBean, PageBean pageBean);
	
	/**
	 * 和SDSS系统解绑
	 * @param queryPersonBean
	 */
	public void delRelation(QueryPersonBean queryPersonBean);

	/**
	 * 批量通过审核
	 * @param queryPersonBean
	 * @param sessionUser
	 */
	public void personBatchVerifySuccess(QueryPersonBean queryPersonBean,
			SessionUser sessionUser);

	/**
	 * 删除开发者
	 * @param queryPersonBean
	 */
	public void delPerson(QueryPersonBean queryPersonBean);

	/**
	 * 修改密码
	 * @param queryPersonBean
	 */
	public void updatePassword(QueryPersonBean queryPersonBean);

	/**
	 * 重置密码
	 * @param queryPersonBean
	 */
	public void resetPassword(QueryPersonBean queryPersonBean);

	/**
	 * 添加开发者
	 * @param queryPersonBean
	 * @param sessionUser
	 */
	public void addDeveloper(QueryPersonBean queryPersonBean,
			SessionUser sessionUser);

	/**
	 * 删除部门
	 * @param mdpDeparment
	 */
	public void delDepartment(MDPDeparment mdpDeparment);

	/**
	 * 更新开发者信息
	 * @param uploadItemsBean
	 * @param sessionUser
	 */
	public void updatePerson(UploadItemsBean uploadItemsBean,
			SessionUser sessionUser);

	/**
	 * @param personId
	 * @return 获取人员拒绝理由
	 */
	public String getRefuseCause(String personId);


	
}

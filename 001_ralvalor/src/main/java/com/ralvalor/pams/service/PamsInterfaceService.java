package com.ralvalor.pams.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.pams.bean.KeyRegisterProcess;
import com.ralvalor.pams.bean.KeyRegisterProcessParam;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.MDPPerson;
import com.ralvalor.pams.bean.MDPPersonAndRole;
import com.ralvalor.pams.bean.MDPPersonRoleBean;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.bean.SysPower;

import java.util.List;

/**
 * @Filename: PamsInterfaceService.java
 * @Description: 人员管理业务接口
 */
public interface PamsInterfaceService {
	
	/**
	 * 
	 * @Fun addMDPPerson
	 * @Desc 添加用户
	 * @param mdpPersonAndRole MDPPerson相关参数
	 * @return # null: 成功; # 非null:错误提示消息
	 */
	public String addMDPPerson(MDPPersonAndRole mdpPersonAndRole);
	
	/**
	 * 
	 * @Fun queryMDPAndPolice
	 * @Desc 通过条件查询MDPPerson相关信息
	 * @param queryParam 包含了查询相关条件
	 * @return # 返回MDPPersonAndPolice对象
	 */
	public List<MDPAndPolice> queryMDPAndPolice(PageBean pageBean, QueryParam queryParam);
	
	/**
	 * @Fun queryMenuLimits
	 * @Desc 根据人员id查询权限菜单信息
	 * @return # 根据权限标识去重后的菜单限制权限集合
	 */
	public List<SysPower> queryMenuLimits(String personId);
	
	/**
	 * @Fun queryMDPAndPolice
	 * @Desc 通过条件查询MDPPerson相关信息
	 * @return # 返回MDPPersonAndPolice对象
	 */
	public MDPAndPolice queryMDPAndPolice(QueryParam queryParam);
	
	/**
	 * 
	 * @Fun queryMDPPersonRole
	 * @Desc 查询用户及MDPRole相关配置信息
	 * @param personUuid #用户ID
	 * @return # MDPPersonRole 用户及MDPRole相关信息
	 */
	public List<MDPPersonRoleBean> queryMDPPersonRole(String personUuid);
	
	/**
	 * 
	 * @Fun queryPersonById
	 * @Desc 根据ID查询用户信息 判断是否已存在该账号
	 * @param personUuid #用户ID : _name
	 * @return # 返回MDPPersonAndPolice对象 PolicePerson/CommonPerson对象
	 */
	public MDPAndPolice queryPersonById(String personUuid);

	/**
	 * 根据id更新用户
	 * 
	 * @param mdpPersons
	 */
	void updateMDPPerson(List<MDPPerson> mdpPersons);

	/**
	 * 删除用户
	 * 
	 * @param personId
	 * @param operatorId
	 */
	public void deleteMDPPerson(String personId, String operatorId);
	
	/**
	 * 修改密码
	 * @param personId
	 * @param oldPassword
	 * @param newPassword
	 */
	public void updatePassword(String personId,String oldPassword,String newPassword);
	
	/**
	 * 重置密码
	 * @param personId
	 */
	public void resetPassword(String personId);
	
	/**
	 * 部门信息入json格式
	 * @return
	 */
	public String queryDepartmentJson();
	
	/**
	 * sdss获取校验信息
	 * {“sdss返回值”:”参考sdss其他错误返回值”,
	 * “error_msg”:”步骤出现各类错误的文字原因”,
	 * “error_step”: ” error_kmm 文字原因”,
	 * “next_step”: ” 451”,
	 * “result_flag”: ” err”
	 * “sdss返回值”:”参考sdss其他错误返回值”}
	 * @param keyRegisterProcessParam
	 * @return
	 */
	public KeyRegisterProcess checkKeyRegisterProcess(KeyRegisterProcessParam keyRegisterProcessParam);
	
	
}

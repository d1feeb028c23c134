package com.ralvalor.pams.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.pams.entity.VerifyRecord;

import java.util.List;

/**
 * @Filename: PersonManagerDao.java
 * @Description: 人员管理数据操作
 */
public interface PersonManagerDao  extends MdpBaseDao{
	/**
	 * @Description: 根据人员ID 获取该人员的审核审核历史记录
	 * @param personId
	 * @return 
	 */
	public List<VerifyRecord> getVerifyRecordListByPersonId(String personId);
}

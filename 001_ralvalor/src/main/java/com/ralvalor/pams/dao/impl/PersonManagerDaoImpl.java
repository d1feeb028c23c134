/*
 * Reads a person's verification history, newest first, by filtering VerifyRecord rows on personId
 * and sorting on verifyDate.
 */
package com.ralvalor.pams.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.pams.dao.PersonManagerDao;
import com.ralvalor.pams.entity.VerifyRecord;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @Filename: PersonManagerDaoImpl.java
 * @Description: 人员管理数据操作dao
 */
@Repository
public class PersonManagerDaoImpl extends MdpAbsBaseDao implements PersonManagerDao{

	/**
	 * @Description: 根据人员ID 获取该人员的审核审核历史记录
	 * @param personId
	 * @return 
	 */
	public List<VerifyRecord> getVerifyRecordListByPersonId(String personId) {
		// verifyDate is non-nullable on the entity, so the descending sort never has null dates to
		// place.
		String hql = "from VerifyRecord where personId = ? "
					  +"order by verifyDate desc ";
		return (List<VerifyRecord>)mdpBaseDaoHelper.getListByHQL(hql, new Object[]{personId});
	}

}

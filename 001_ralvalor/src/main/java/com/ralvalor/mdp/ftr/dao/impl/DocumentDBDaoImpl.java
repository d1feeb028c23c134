/*
 * Lists DocumentDB rows through HQL with paging, by handing the shared helper a count query and a
 * select query with no parameters.
 */
package com.ralvalor.mdp.ftr.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.ftr.dao.DocumentDBDao;
import com.ralvalor.mdp.ftr.entity.DocumentDB;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DocumentDBDaoImpl extends MdpAbsBaseDao implements DocumentDBDao {

	@Override
	public List<DocumentDB> getList(PageBean pageBean) {
		String select = "from DocumentDB";
		String selectCount = "select count(*) from DocumentDB";
		@SuppressWarnings("unchecked")
		List<DocumentDB> list = (List<DocumentDB>) mdpBaseDaoHelper.getListByHQL(selectCount, select, new String []{}, pageBean);
		return list ;
	}


}

/*
 * Declares DAO access to DocumentDB records, adding a paged list query to the base DAO.
 */
package com.ralvalor.mdp.ftr.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.entity.DocumentDB;

import java.util.List;

public interface DocumentDBDao  extends MdpBaseDao{

	
	public List<DocumentDB> getList(PageBean pageBean);
}

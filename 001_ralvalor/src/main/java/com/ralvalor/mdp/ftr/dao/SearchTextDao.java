/*
 * Declares DAO access to stored search texts, returning hot words one page at a time.
 */
package com.ralvalor.mdp.ftr.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.bean.Hotword;

import java.util.List;

public interface SearchTextDao extends MdpBaseDao{

	public List<Hotword> getHotwords(PageBean pageBean);
}

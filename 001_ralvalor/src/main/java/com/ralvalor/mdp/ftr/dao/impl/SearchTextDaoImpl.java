/*
 * Builds hot-word results by grouping stored search texts and ranking them by how often each
 * occurs. The helper then runs the SQL with paging and maps the rows into Hotword beans.
 */
package com.ralvalor.mdp.ftr.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.ftr.bean.Hotword;
import com.ralvalor.mdp.ftr.dao.SearchTextDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SearchTextDaoImpl extends MdpAbsBaseDao implements SearchTextDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Hotword> getHotwords(PageBean pageBean) {
		  String select = ("select text from t_mdp_searchtext where id in"
		  		+ " (select id from (select max(searchtext_id) as id,count(text) "
		  		+ "zs from t_mdp_searchtext group by text order by zs desc))");
		  // Counting distinct texts gives the number of grouped rows; for example, the texts a, a,
		  // b give 2.
		  String selectCount = "select count(distinct text) from t_mdp_searchtext";
		  // Groups rows by text with the most frequent first, so a, a, b yields a then b. The
		  // quoted TEXT alias matches the Hotword field name.
		  select = " select text as \"TEXT\" from ( select  text, count(text) zs from t_mdp_searchtext group by text order by zs desc ) t ";
		  return (List<Hotword>)mdpBaseDaoHelper.getListBySQL(selectCount, select, null, pageBean, Hotword.class);
	}


}

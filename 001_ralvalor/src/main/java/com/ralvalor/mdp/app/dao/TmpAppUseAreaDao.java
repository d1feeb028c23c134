/*
 * Declares staging use-area access: one TmpAppUseArea by id, or a paged list filtered by a
 * TmpAppUseAreaBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.TmpAppUseAreaBean;
import com.ralvalor.mdp.app.entity.TmpAppUseArea;

import java.util.List;

public interface TmpAppUseAreaDao extends MdpBaseDao {
    
    public TmpAppUseArea getObjectById(String id);

    public List<TmpAppUseArea> getListByHql(TmpAppUseAreaBean tmpAppUseAreaBean,PageBean page);

}

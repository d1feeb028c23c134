/*
 * Declares staging resource access: one TmpAppRes by id, or a paged list filtered by a
 * TmpAppResBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.entity.TmpAppRes;

import java.util.List;

public interface TmpAppResDao extends MdpBaseDao {
    
    public TmpAppRes getObjectById(String id);

    public List<TmpAppRes> getListByHql(TmpAppResBean tmpAppResBean, PageBean page);

}

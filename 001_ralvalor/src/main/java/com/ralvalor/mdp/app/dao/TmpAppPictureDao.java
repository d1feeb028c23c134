/*
 * Declares staging picture access: one TmpAppPicture by id, or a paged list filtered by a
 * TmpAppPictureBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.entity.TmpAppPicture;

import java.util.List;

public interface TmpAppPictureDao extends MdpBaseDao{
    
    public TmpAppPicture getObjectById(String id);
    
    public List<TmpAppPicture> getListByHql(TmpAppPictureBean entity,PageBean page);

}

/*
 * Declares comment data access: one AppComment by id, or a paged list of comments matching an
 * AppCommentBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.entity.AppComment;

import java.util.List;

public interface AppCommentDao extends MdpBaseDao {
    
    public AppComment getObjectById(String id);
    
    public List<AppComment> getListByHql(AppCommentBean appCommentBean, PageBean page);
    
}

/*
 * Declares banner data access: an AppBanner by id, and a paged list filtered by an AppBannerBean,
 * on top of MdpBaseDao.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.entity.AppBanner;

import java.util.List;

public interface AppBannerDao extends MdpBaseDao{
    public AppBanner getObjectById(String id);

    public List<AppBanner> getListByHql(AppBannerBean bean, PageBean page);
}

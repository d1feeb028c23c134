/*
 * Looks up AppPicture entities through the inherited mdpBaseDaoHelper: by id, by app id without
 * paging or ordering, or as a page filtered by an AppPictureBean. The paged query starts from a
 * where clause that is always true, so buildQuerySql can append each non-blank filter as an
 * and-clause with its bound parameter. It then orders by picture id descending and reuses the same
 * HQL behind select count(*) for the total.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.dao.AppPictureDao;
import com.ralvalor.mdp.app.entity.AppPicture;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class AppPictureDaoImpl extends MdpAbsBaseDao implements AppPictureDao
{
    private static final Logger log = LoggerFactory.getLogger(AppPictureDaoImpl.class);

    @Override
    public AppPicture getObjectById(String id)
    {
        AppPicture entity = (AppPicture) mdpBaseDaoHelper.getObjectById(AppPicture.class, id);
        return entity;
    }

    @Override
    public List<AppPicture> getListByHql(AppPictureBean entityBean, PageBean pageBean)
    {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();

        hqlStr.append("from AppPicture obj where 1=1 ");

        buildQuerySql(hqlStr, paramList, entityBean);

        hqlStr.append("order by obj.appPictureId desc ");

        String sCount = "select count(*) ";

        log.debug(hqlStr.toString());

        List<AppPicture> entityList = (List<AppPicture>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    @Override
    public List<AppPicture> getListByAppId(String appId)
    {
        String hql = "from AppPicture where appId = ?";

        // Returns every picture of the given app in whatever order the database yields, with no
        // page limit.
        return (List<AppPicture>) mdpBaseDaoHelper.getListByHQL(hql, new Object[]{appId});
    }

    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, AppPictureBean entityBean)
    {
        // Clause and parameter are appended in the same step so the placeholders stay lined up
        // with paramList; a bean with both fields blank matches all pictures.
        if (StringUtils.isNotBlank(entityBean.getAppId())) {
            hqlStr.append("and obj.appId = ? ");
            paramList.add(entityBean.getAppId());
        }

        if (StringUtils.isNotBlank(entityBean.getAppPictureId())) {
            hqlStr.append("and obj.appPictureId = ? ");
            paramList.add(entityBean.getAppPictureId());
        }
    }
}

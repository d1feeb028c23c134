/*
 * Reads TmpAppPicture records, either by id or as a paged HQL list filtered by apply id, change
 * type, app id and picture id. Filled filters become 'and' conditions with positional parameters.
 * The count query is the select text prefixed with select count(*).
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.dao.TmpAppPictureDao;
import com.ralvalor.mdp.app.entity.TmpAppPicture;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * TmpAppPictureDao实现类
 */
@Repository
public class TmpAppPictureDaoImpl extends MdpAbsBaseDao implements TmpAppPictureDao {
    private static final Logger log = LoggerFactory.getLogger(TmpAppPictureDaoImpl.class);

    /**
     * 通过id获取实体对象
     *
     * @param id 实体ID
     */
    @Override
    public TmpAppPicture getObjectById(String id){
		TmpAppPicture entity = (TmpAppPicture) mdpBaseDaoHelper.getObjectById(TmpAppPicture.class, id);
		return entity;
    }

    /**
     * 获取满足给定的条件的对象列表（分页查询用）
     */
    @Override
    public List<TmpAppPicture> getListByHql(TmpAppPictureBean entityBean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // No order by is appended, so the order of rows within and across pages is left to the
        // database.
        hqlStr.append("from TmpAppPicture obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, entityBean);
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<TmpAppPicture> entityList = (List<TmpAppPicture>) mdpBaseDaoHelper.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Null or blank fields add nothing, so a bean with no fields set lists every picture. When
     * several are set they are combined with 'and', each '?' matched by the parameter added with
     * it.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, TmpAppPictureBean entityBean) {
        if (StringUtils.isNotBlank(entityBean.getApplyId())) {
            hqlStr.append("and obj.applyId = ? ");
            paramList.add(entityBean.getApplyId());
        }
        if (StringUtils.isNotBlank(entityBean.getChangeType())) {
            hqlStr.append("and obj.changeType = ? ");
            paramList.add(entityBean.getChangeType());
        }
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

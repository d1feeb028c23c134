/*
 * Stores and reads users' collected app manuals in table T_USER_COLLECTION_MANUAL using native SQL
 * through an injected MdpBaseDaoHelper. Collections link a person id to an app id. The paged
 * listing joins them to T_APP_MANUAL, and lookups and deletes filter on the same two columns.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.MdpBaseDaoHelper;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.dao.AppManualCollectionDao;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.entity.AppManualCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * <p>应用收藏DAO接口实现</p>
 *
 */
@Repository
public class AppManualCollectionDaoImpl  implements AppManualCollectionDao {

    /** 注入配置好的持久层Helper */
    @Autowired
    private MdpBaseDaoHelper mdpBaseDaoHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AppManual> getPageListByPersonIdOrderByUpdateTime(String personId, PageBean pageBean){
        //声明最终结果
        List<AppManual> results = null;

        //1.拼装SQL
        String sql = "select t.APP_ID ,t.APP_NAME ,t.APP_LOGO_URL ,t.APP_VERSION ,t.MANUAL_URL ,t.APP_STATUS ,t.CREATE_TIME ,t.LAST_UPDATE_TIME  from T_APP_MANUAL t join T_USER_COLLECTION_MANUAL c on (t.app_id = c.app_id) where c.person_id = ? and t.app_status='1' order by t.LAST_UPDATE_TIME desc";

        //2.查询总数
        String countSql = "select count(1) from ( "+sql+" ) t_count";

        //3.查询
        results = (List<AppManual>)mdpBaseDaoHelper.getListBySQL(countSql, sql, new Object[]{personId}, pageBean, AppManual.class);

        //4.返回
        return results;
    }

    /**
     * The id and create time are set on the passed object before insertion, so the caller can read
     * them afterwards.
     */
    @Override
    public void addManualCollection(AppManualCollection appManualCollection) {
        //[1]声明变量
        List<Object> parameter = new ArrayList<Object>();

        // A random UUID with its dashes removed gives a 32-character hex id.
        appManualCollection.setId(UUID.randomUUID().toString().replace("-", ""));
        // Creation time is stored as epoch milliseconds.
        appManualCollection.setCreateTime(System.currentTimeMillis());
        //[2]拼装SQL
        String sql = "insert into T_USER_COLLECTION_MANUAL(ID, APP_ID, PERSON_ID, CREATE_TIME) values(?,?,?,?)";
        parameter.add(appManualCollection.getId());
        parameter.add(appManualCollection.getAppId());
        parameter.add(appManualCollection.getPersonId());
        parameter.add(appManualCollection.getCreateTime());
        mdpBaseDaoHelper.updateBySql(sql, parameter.toArray());
    }

    @Override
    public void removeByPersonIdAndAppId(String personId, String appId) {
        //[2]拼装SQL
        String sql = "delete from T_USER_COLLECTION_MANUAL where person_id = ? and app_id = ?";
        //[3]执行
        mdpBaseDaoHelper.updateBySql(sql, new Object[]{personId,appId});
    }



    @Override
    public void removeByAppId(String appId) {
        // Removes the collection rows of every user for this app.
        String sql = "delete from T_USER_COLLECTION_MANUAL where app_id = ?";
        mdpBaseDaoHelper.updateBySql(sql, new Object[]{appId});
    }

    /**
     * Returns the first matching row, or null when there is none.
     */
    @Override
    public AppManualCollection getByPersonIdAndAppId(String personId, String appId) {
        //[1]拼装SQL
        String sql = "select "
                + " T.ID,T.APP_ID,T.PERSON_ID,T.CREATE_TIME "
                + " from T_USER_COLLECTION_MANUAL t where t.person_id = ? and t.app_id = ?";
        //[2]执行
        List<AppManualCollection> resultList = (List<AppManualCollection>)mdpBaseDaoHelper.getListBySQL(sql, new Object[]{personId,appId}, AppManualCollection.class);

        //[3]返回
        return CollectionUtils.isEmpty(resultList) ? null : resultList.get(0);
    }
}

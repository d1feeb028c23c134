/*
 * Declares access to the TmpApp staging records: a lookup by id, and paged or distinct listings.
 * It also covers a versioned update, a batch status update by person, and name or bsUrl lookups,
 * each with an optional excluded app id.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppPackageBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.entity.TmpApp;

import java.util.List;
import java.util.Map;

public interface TmpAppDao extends MdpBaseDao {
    
    public TmpApp getObjectById(String id);

    public List<TmpApp> getListByHql(TmpAppBean tmpAppBean, PageBean pageBean);

    /**
     * Takes a column-to-value map, the row id and the old and new version numbers; the boolean
     * result reports whether the update was applied.
     */
    public boolean updateTmpAppWithOptimisticLock(Map<String,Object> map, String id, long oldVersion, long newVersion);
    
    /**
     * Returns raw Object[] rows, so callers index the columns by position.
     */
    public List<Object[]> getDistinctListByHql(TmpAppBean tmpAppBean, PageBean page);

    public List<AppPackageBean> getPkgListBySql(PageBean pageBean);

    public void batchUpdateStatusByPersonId(TmpAppBean bean);

    public List<TmpApp> getTmpAppListByAppName(String appName);

    /**
     * Same name match as above, but the given app id is left out of the results.
     */
    public List<TmpApp> getTmpAppListByAppNameAndNotAppId(String appName, String notAppId);

	public List<TmpApp> getTmpAppListByBsUrl(String bsUrl);

	/**
	 * The bsUrl match leaves out the given app id.
	 */
	List<TmpApp> getTmpAppListByBsUrlAndNotAppId(String bsUrl, String appId);

}

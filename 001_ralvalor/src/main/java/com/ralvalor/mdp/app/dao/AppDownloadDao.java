/*
 * Declares download-record access: an AppDownload by id and a paged filter, plus two queries that
 * return aggregated statistics beans.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppDownloadCountBean;
import com.ralvalor.mdp.app.bean.AppDownloadStatisticsBean;
import com.ralvalor.mdp.app.bean.AppStatisticsSearchCondition;
import com.ralvalor.mdp.app.entity.AppDownload;

import java.util.List;

public interface AppDownloadDao extends MdpBaseDao {

	public AppDownload getObjectById(String id);

	public List<AppDownload> getListByHql(AppDownloadBean appDownloadBean, PageBean page);

	/**
	 * Takes neither a filter nor a PageBean, unlike getDownloadCountByCondition, which is driven
	 * by an AppStatisticsSearchCondition.
	 */
	public List<AppDownloadStatisticsBean> getDownloadStatistics();
	
	public List<AppDownloadCountBean> getDownloadCountByCondition(AppStatisticsSearchCondition bean);

}

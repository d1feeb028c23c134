/*
 * Reads download records for apps. It has a filtered, paged HQL listing of AppDownload entities
 * and two native SQL aggregations that map rows to statistics beans through column aliases. The
 * HQL listing builds its where-clause with buildQuerySql, then adds a validated or default order.
 * The helper receives a count query built from the same text. The native queries bind values
 * positionally and group counts per app id.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppDownloadCountBean;
import com.ralvalor.mdp.app.bean.AppDownloadStatisticsBean;
import com.ralvalor.mdp.app.bean.AppStatisticsSearchCondition;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.entity.AppDownload;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * <p>应用下载情况DAO接口实现</p>
 */
@Repository
public class AppDownloadDaoImpl extends MdpAbsBaseDao implements AppDownloadDao {
	
	/**
	 * 日志
	 */
	private static final Logger log = LoggerFactory.getLogger(AppDownloadDaoImpl.class);

	/**
	 * 排序子句格式：属性路径[ asc|desc][ nulls first|last]，多个以逗号分隔
	 */
	private static final Pattern ORDER_PATTERN = Pattern.compile(
			"^\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?(\\s+(?i:nulls\\s+(first|last)))?"
			+ "(\\s*,\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?(\\s+(?i:nulls\\s+(first|last)))?)*\\s*$");
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public AppDownload getObjectById(String id) {
		//2.Dao层调mb接口获取实体
        AppDownload entity = (AppDownload) mdpBaseDaoHelper.getObjectById(AppDownload.class, id);
        
      //3.返回
        return entity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<AppDownload> getListByHql(AppDownloadBean entityBean,
			PageBean pageBean) {

        //1.声明变量
		 StringBuffer hqlStr = new StringBuffer();
	     // Values are appended in the same order as the "?" marks; this listing uses no named list
	     // parameters.
	     List<Object> paramList = new ArrayList<Object>();

	     //2.拼装HQL
	     hqlStr.append("from AppDownload obj where 1=1 ");
	     buildQuerySql(hqlStr, paramList, entityBean);
	     if(StringUtils.isNotBlank(entityBean.getOrder())
	             && ORDER_PATTERN.matcher(entityBean.getOrder()).matches()){
	      hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
	     } else {
	      hqlStr.append("order by obj.downloadTime desc ");
	     }

        //select count(*)
  	    String sCount = "select count(*) ";
  	    log.debug(hqlStr.toString());
		// This helper overload takes no nameKeys, since all filters here are positional.
		List<AppDownload> entityList = (List<AppDownload>)mdpBaseDaoHelper.getListByHQL(sCount+hqlStr.toString(),hqlStr.toString(), paramList.toArray(),pageBean);
		return entityList;
	}

	private void buildQuerySql(StringBuffer hqlStr,List<Object> paramList,AppDownloadBean entityBean) {
		if(StringUtils.isNotBlank(entityBean.getDownloadUserId())) {
			hqlStr.append("and obj.downloadUserId = ? " );
			paramList.add(entityBean.getDownloadUserId());
		}

		if(StringUtils.isNotBlank(entityBean.getAppDownloadId())) {
			hqlStr.append("and obj.appDownloadId = ? " );
			paramList.add(entityBean.getAppDownloadId());
		}
		
		if(StringUtils.isNotBlank(entityBean.getDownloadType())) {
			hqlStr.append("and obj.downloadType = ? " );
			paramList.add(entityBean.getDownloadType());
		}

		if(StringUtils.isNotBlank(entityBean.getAppId())) {
			hqlStr.append("and obj.appId = ? " );
			paramList.add(entityBean.getAppId());
		}
		if(StringUtils.isNotBlank(entityBean.getAppVersion())) {
			hqlStr.append("and obj.appVersion = ? " );
			paramList.add(entityBean.getAppVersion());
		}
		// A yyyy-MM-dd day gets " 000000" for the lower bound and " 235959" for the upper bound,
		// so the range covers whole days inclusively.
		if(StringUtils.isNotBlank(entityBean.getDownloadTimeStart())) {
			hqlStr.append("and obj.downloadTime  >= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getDownloadTimeStart() + " 000000","yyyy-MM-dd HHmmss"));
		}
		if(StringUtils.isNotBlank(entityBean.getDownloadTimeEnd())) {
			hqlStr.append("and obj.downloadTime  <= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getDownloadTimeEnd() + " 235959","yyyy-MM-dd HHmmss"));
		}
	}

	@Override
	public List<AppDownloadStatisticsBean> getDownloadStatistics() {
		// The inner "total" subquery counts all downloads per app. "today" counts only rows whose
		// download_time formats to the bound yyyymmdd value. The left joins keep every app that
		// has any download, so todayDownload is null when there were none today. The double-quoted
		// aliases keep their camelCase case for mapping onto the bean.
		String select = "select app.app_id \"appId\", app.app_package \"appPackage\", app.app_name \"appName\", total.total_download \"totalDownload\", today.today_download \"todayDownload\" from ( select app_id, count(*) total_download from t_app_download group by app_id ) total left join ( select app_id, count(*) today_download from t_app_download  where to_char(download_time,'yyyymmdd') = ? group by app_id ) today on total.app_id = today.app_id left join t_app app on total.app_id = app.app_id";
		// Formatted as yyyyMMdd to line up with the to_char pattern in the query.
		String today = DateUtil.getDate("yyyyMMdd");
		Object [] values = new Object[1];
		values[0] = today;
		List<AppDownloadStatisticsBean> list = (List<AppDownloadStatisticsBean>)mdpBaseDaoHelper.getListBySQL(select,values, AppDownloadStatisticsBean.class);
		return list;
	}

	@Override
	public List<AppDownloadCountBean> getDownloadCountByCondition(AppStatisticsSearchCondition condition) {
		List parameter = new ArrayList();
		StringBuilder sqlBuilder = new StringBuilder();
		// The inner join means apps without downloads in the range produce no row rather than a
		// zero count.
		sqlBuilder.append("select app.app_id as \"appId\", count(1) as \"count\" from t_app app join t_app_download download on (app.app_id = download.app_id)  where 1 = 1 ");
		if(!StringUtil.isEmp(condition.getAppId())){
			sqlBuilder.append(" and app.app_id = ? ");
			parameter.add(condition.getAppId());
		}
        if(!StringUtil.isEmp(condition.getAppType())){
            // The condition's appType is compared against the app_flag column.
            sqlBuilder.append(" and app.app_flag = ? ");
            parameter.add(condition.getAppType());
        }

		if(!StringUtil.isEmp(condition.getStartDate())){
			sqlBuilder.append(" and download.download_time >= ? ");
			parameter.add(DateUtil.parseDate(condition.getStartDate() + " 000000 ","yyyy-MM-dd HHmmss"));
		}
		if(!StringUtil.isEmp(condition.getEndDate())){
			sqlBuilder.append(" and download.download_time <= ? ");
			parameter.add(DateUtil.parseDate(condition.getEndDate() + " 235959 ","yyyy-MM-dd HHmmss"));
		}
		// Each row gives one app id and its number of matching downloads.
		sqlBuilder.append("group by app.app_id");
		return (List<AppDownloadCountBean>)mdpBaseDaoHelper.getListBySQL(sqlBuilder.toString(), parameter.toArray(), AppDownloadCountBean.class);
	}
}

/*
 * Builds HQL queries over App entities and runs them through the inherited mdpBaseDaoHelper, plus
 * one native SQL status update. Each list method starts a StringBuffer with a base "from ... where
 * ..." clause, lets buildQuerySql, buildRoamQuerySql or buildClientType append "and ..."
 * fragments, and appends an order clause last. Positional values go into paramList in the same
 * order as their "?" marks. Collection-valued filters also record their parameter name in
 * nameKeys. The helper gets a count query made by prefixing "select count(*) " to the same text,
 * which keeps count and page consistent.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.entity.App;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * <p>应用管理DAO接口实现</p>
 *
 */
@Repository
public class AppDaoImpl extends MdpAbsBaseDao implements AppDao { 
	
	
	/**
	 * 日志
	 */
	private static final Logger log = LoggerFactory.getLogger(AppDaoImpl.class);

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
	public App getObjectById(String id) {
		//2.Dao层调mb接口获取实体
        App entity = (App) mdpBaseDaoHelper.getObjectById(App.class, id);
        
      //3.返回
        return entity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<App> getListByHql(AppBean entityBean,PageBean pageBean) {

        //1.声明变量
		 StringBuffer hqlStr = new StringBuffer();
	     // Filled in step with the "?" marks appended to hqlStr, so a branch must add its value
	     // exactly when it adds its fragment.
	     List<Object> paramList = new ArrayList<>();
	     // Holds the names of ":name" placeholders whose values are lists; each list value is
	     // still appended to paramList at its turn.
	     List<String> nameKeys = new ArrayList<String>();

	     //2.拼装HQL
	     hqlStr.append("from App obj where obj.appStatus!='2' ");
	     // Every fragment begins with "and" and ends with a space, which relies on the base clause
	     // above also ending in a space.
	     buildQuerySql(hqlStr, paramList, entityBean, nameKeys);
		// buildQuerySql already adds an equality filter when appFrameworkType is set, so the
		// client-type OR group is only added when it is absent.
		if (null == entityBean.getAppFrameworkType()){

			buildClientType(hqlStr,entityBean.getClientType());
		}

	     // A blank or non-matching order falls back to newest modification first rather than
	     // failing the query.
	     if(StringUtils.isNotBlank(entityBean.getOrder())
	             && ORDER_PATTERN.matcher(entityBean.getOrder()).matches()){
	        hqlStr.append("order by ").append(entityBean.getOrder()).append(" ");
         } else{
             hqlStr.append("order by obj.modifyTime desc ");
         }

         //select count(*)
  	     String sCount = "select count(*) ";
  	     // The guard skips serializing paramList to JSON when debug logging is off.
  	     if (log.isDebugEnabled()) {
			 log.debug("getListByHql() sql[{}] params[{}]", hqlStr.toString(), JsonUtils.toJsonStr(paramList));
		 }
  	     //select orign sql 
		 List<App> entityList = (List<App>)mdpBaseDaoHelper.getListByHQL(sCount+hqlStr.toString(),hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);
  	     
		return entityList;
	}

	@Override
	public List<App> getRoamListByHql(AppBean entityBean, PageBean pageBean){

		//1.声明变量
		StringBuffer hqlStr = new StringBuffer();
		// buildRoamQuerySql always adds one list-valued parameter, so this list ends with exactly
		// one entry.
		List<Object> paramList = new ArrayList<>();
		List<String> nameKeys = new ArrayList<String>();

		//2.拼装HQL
		hqlStr.append("from App obj where obj.appStatus = '1' and obj.appFrameworkType !='3' ");
		buildRoamQuerySql(hqlStr, paramList, entityBean, nameKeys);
		hqlStr.append("order by obj.modifyTime desc ");

		if (log.isDebugEnabled()) {
			log.debug("getListByHql() sql[{}] params[{}]", hqlStr.toString(), JsonUtils.toJsonStr(paramList));
		}
		// The count query reuses the full text including its order clause.
		String sCount = "select count(*) ";
		//select orign sql
		List<App> entityList = (List<App>)mdpBaseDaoHelper.getListByHQL(sCount+hqlStr.toString(),hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);

		return entityList;
	}

	/**
	 * Appends an OR group over clientType.getClientTypes(). For types A and B it adds "and (
	 * obj.appFrameworkType = 'A'  or obj.appFrameworkType = 'B'  ) ". A null clientType or an
	 * empty list appends nothing, which leaves the query unfiltered by framework type.
	 */
	private void buildClientType(StringBuffer hqlStr, AppClientType clientType) {
		if(clientType != null){

			List<String> appFrameworkTypes = clientType.getClientTypes();

            StringBuilder appFrameworkTypeHql = null;
			if(!CollectionUtils.isEmpty(appFrameworkTypes)){
			    for(int i=0; i <appFrameworkTypes.size(); i++ ){
			        // Values are written into the HQL literally rather than bound, so each single
			        // quote is doubled to stay inside the string literal.
			        String frameworkType = String.valueOf(appFrameworkTypes.get(i)).replace("'", "''");
			        if(i == 0){
                        appFrameworkTypeHql = new StringBuilder("( obj.appFrameworkType = '"+frameworkType+"' " );
                    }else{
			            appFrameworkTypeHql.append(" or obj.appFrameworkType = '").append(frameworkType).append("' ");
                    }
                    // The closing parenthesis is added on the last element, so a one-element list
                    // still gets "( ... ) ".
                    if(i == appFrameworkTypes.size() -1 ){
                        appFrameworkTypeHql.append(" ) ");
                    }
                }
            }
            if(appFrameworkTypeHql != null){
                hqlStr.append(" and ").append(appFrameworkTypeHql);
            }
		}

	}

	/**
	 * 拼装通用查询条件
	 */
	private void buildQuerySql(StringBuffer hqlStr,List<Object> paramList,AppBean entityBean,List<String> nameKeys) {
		// Tag names and tag ids are matched as substrings of the stored text by wrapping the value
		// in "%" on both sides.
		if(StringUtils.isNotBlank(entityBean.getAppTagNames())){
			hqlStr.append("and obj.appTagNames like ? " );
			paramList.add("%"+entityBean.getAppTagNames()+"%");
		}

		if(StringUtils.isNotBlank(entityBean.getAppTagIds())){
			hqlStr.append("and obj.appTagIds like ? " );
			paramList.add("%"+entityBean.getAppTagIds()+"%");
		}

		// A non-blank queryKey gives a fuzzy name search and takes precedence. appName is only
		// used for an exact match when queryKey is blank.
		if(StringUtils.isNotBlank(entityBean.getQueryKey())){
			hqlStr.append("and obj.appName like ? " );
			paramList.add("%"+entityBean.getQueryKey()+"%");
		} else if(StringUtils.isNotBlank(entityBean.getAppName())){
		    hqlStr.append("and obj.appName = ? " );
		    paramList.add(entityBean.getAppName());
		}

		if(StringUtils.isNotBlank(entityBean.getAppVersion())) {
			hqlStr.append("and obj.appVersion = ? " );
			paramList.add(entityBean.getAppVersion());
		}

		if(StringUtils.isNotBlank(entityBean.getAppTypeId())) {
			hqlStr.append("and obj.appTypeId = ? ");
			paramList.add(entityBean.getAppTypeId());
		}

		if(StringUtils.isNotBlank(entityBean.getCreateUserId())){
			hqlStr.append("and obj.createUserId = ? ");
			paramList.add(entityBean.getCreateUserId());
		}
		
		if(StringUtils.isNotBlank(entityBean.getServerIp())){
			hqlStr.append("and obj.serverIp = ? ");
			paramList.add(entityBean.getServerIp());
		}
		
		if(StringUtils.isNotBlank(entityBean.getAppLockStatus())) {
			paramList.add(entityBean.getAppLockStatus());
			hqlStr.append("and obj.appLockStatus = ? ");
		}

		if(StringUtils.isNotBlank(entityBean.getAppFlag())) {
			// This fragment starts with an extra space, which is harmless in HQL.
			hqlStr.append(" and obj.appFlag = ? ");
			paramList.add(entityBean.getAppFlag());
		}
		
		if(StringUtils.isNotBlank(entityBean.getAppRecommendStatus())) {
			hqlStr.append("and obj.appRecommendStatus = ? ");
			paramList.add(entityBean.getAppRecommendStatus());
		}	

		if(StringUtils.isNotBlank(entityBean.getAppStatus())) {
			hqlStr.append("and obj.appStatus = ? ");
			paramList.add(entityBean.getAppStatus());
		}	

		if(StringUtils.isNotBlank(entityBean.getResStatus())) {
			hqlStr.append("and obj.resStatus = ? ");
			paramList.add(entityBean.getResStatus());
		}

		// A day string in yyyy-MM-dd form gets " 000000" appended, so it parses as that day's
		// 00:00:00. The end bounds below get " 235959", so both ends of the range include the
		// whole day.
		if(StringUtils.isNotBlank(entityBean.getCreateTimeStart())) {
			hqlStr.append("and obj.createTime  >= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getCreateTimeStart() + " 000000","yyyy-MM-dd HHmmss"));
		}
		if(StringUtils.isNotBlank(entityBean.getCreateTimeEnd())) {
			hqlStr.append("and obj.createTime  <= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getCreateTimeEnd() + " 235959","yyyy-MM-dd HHmmss"));
		}

		if(StringUtils.isNotBlank(entityBean.getModifyTimeStart())) {
			hqlStr.append("and obj.modifyTime  >= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getModifyTimeStart() + " 000000","yyyy-MM-dd HHmmss"));
		}

		if(StringUtils.isNotBlank(entityBean.getModifyTimeEnd())) {
			hqlStr.append("and obj.modifyTime  <= ? ");
			paramList.add(DateUtil.parseDate(entityBean.getModifyTimeEnd() + " 235959","yyyy-MM-dd HHmmss"));
		}

		// Timestamp bounds are strict on both sides, unlike the inclusive date bounds above.
		if(entityBean.getTimestampStart() != null) {
			hqlStr.append("and obj.timestamp > ? ");
			paramList.add(entityBean.getTimestampStart());
		}
		if(entityBean.getTimestampEnd() != null) {
			hqlStr.append("and obj.timestamp < ? ");
			paramList.add(entityBean.getTimestampEnd());
		}

		List<String> tmpList = entityBean.getAppIds();
		// In new-version mode the appIds list is honoured only for a non-MAM client group with no
		// explicit framework type. Otherwise only the single appId applies. In old-version mode
		// the list wins over appId whenever it is non-empty.
		if(entityBean.getNewVersion()){
			if(entityBean.getAppFrameworkType() == null && entityBean.getClientType()!=null &&
					!AppClientType.MAM.getGroup().equals(entityBean.getClientType().getGroup())){
				if(tmpList != null && tmpList.size() >0) {
					hqlStr.append("and obj.appId in (:appIds) ");
					nameKeys.add("appIds");
					paramList.add(tmpList);
				}else if(StringUtils.isNotBlank(entityBean.getAppId())){
					hqlStr.append("and obj.appId = ? ");
					paramList.add(entityBean.getAppId());
				}
			}else if(StringUtils.isNotBlank(entityBean.getAppId())){
				hqlStr.append("and obj.appId = ? ");
				paramList.add(entityBean.getAppId());
			}
		} else {
			if(tmpList != null && tmpList.size() >0) {
				hqlStr.append("and obj.appId in (:appIds) ");
				nameKeys.add("appIds");
				paramList.add(tmpList);
			}else if(StringUtils.isNotBlank(entityBean.getAppId())){
				hqlStr.append("and obj.appId = ? ");
				paramList.add(entityBean.getAppId());
			}

		}

		
		
		// tmpList is reused for packages. As with appIds, a non-empty list overrides the single
		// appPackage value.
		tmpList = entityBean.getAppPackages();
		if(tmpList != null && tmpList.size() >0) {
			hqlStr.append("and obj.appPackage in (:appPackages) ");
			nameKeys.add("appPackages");
			paramList.add(tmpList);
		}else if(StringUtils.isNotBlank(entityBean.getAppPackage())){
			hqlStr.append("and obj.appPackage = ? ");
			paramList.add(entityBean.getAppPackage());
		}

		if(StringUtils.isNotBlank(entityBean.getAppFrameworkType())){
			hqlStr.append(" and obj.appFrameworkType = ? ");
			paramList.add(entityBean.getAppFrameworkType());
		}
	}

	/**
	 * Adds the appIds list with no null or empty check; whatever getAppIds returns is passed to
	 * the helper as the named value.
	 */
	private void buildRoamQuerySql(StringBuffer hqlStr, List<Object> paramList, AppBean entityBean, List<String> nameKeys) {
		List<String> tmpList = entityBean.getAppIds();
		hqlStr.append("and obj.appId in (:appIds) ");
		nameKeys.add("appIds");
		paramList.add(tmpList);
	}

	@Override
	public List<App> getListHotByHql(AppBean entityBean, PageBean pageBean){
		//1.声明变量
		StringBuffer hqlStr = new StringBuffer();
		List<String> nameKeys = new ArrayList<>();
		List<Object> paramList = new ArrayList<Object>();

		//2.拼装HQL
		hqlStr.append("from App obj, AppCount other where obj.appId = other.appId and obj.appStatus != '2' ");
		// The joined AppCount row supplies downloadCount for ordering. buildQuerySql only filters
		// on obj fields.
		buildQuerySql(hqlStr, paramList, entityBean, nameKeys);
		hqlStr.append("order by other.downloadCount desc ");

		//select count(*)
		String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
		// The list query is prefixed with "select obj " so the helper returns App entities rather
		// than App/AppCount pairs. The count query keeps the bare from-clause.
		List<App> entityList = (List<App>)mdpBaseDaoHelper.getListByHQL(sCount+hqlStr.toString(),"select obj "+hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);
		return entityList;
	}

	@Override
	public void batchUpdateStateByPersonId(AppBean entityBean) {
	    //[3]调用更新
	    String sqlUpdate = "update T_APP set APP_STATUS=? ";
	    sqlUpdate += " where CREATE_USER_ID =?";
	    mdpBaseDaoHelper.updateBySql(sqlUpdate, new Object[]{entityBean.getAppStatus(), entityBean.getCreateUserId()});
	}

	@Override
	public List<App> getAppHotListByAppIdsAndClientType(List<String> appIds, AppClientType appClientType,PageBean pageBean){
		//1.声明变量
		StringBuffer hqlStr = new StringBuffer();
		List<String> nameKeys = new ArrayList<>();
		List<Object> paramList = new ArrayList<>();

		//2.拼装HQL
		hqlStr.append("from App obj, AppCount other where obj.appId = other.appId and obj.appStatus != '2' ");
		// A null or empty appIds list leaves the query unrestricted by id rather than returning
		// nothing.
		if(!CollectionUtils.isEmpty(appIds)){

			hqlStr.append("and obj.appId in (:appIds) ");
			nameKeys.add("appIds");
			paramList.add(appIds);
		}

		if(appClientType != null){
			// buildClientType checks for null itself, so this outer check only saves the call.
			buildClientType(hqlStr, appClientType);
		}


		hqlStr.append("order by other.downloadCount desc ");

		//select count(*)
		String sCount = "select count(*) ";
		log.debug(hqlStr.toString());
		// Same select-obj and count split as getListHotByHql, so results are App entities ordered
		// by download count.
		List<App> entityList = (List<App>)mdpBaseDaoHelper.getListByHQL(sCount+hqlStr.toString(),"select obj "+hqlStr.toString(), paramList.toArray(), pageBean, nameKeys);
		return entityList;
	}
}

/*
 * Records app reviews with ratings of 1, 2 or 3, one per user and app version. It keeps a per-app
 * AppCount row of total, bad (score 1) and good (score 3) reviews, and soft-deletes reviews
 * together with their replies. Reads join each review with app details from MyAppService and with
 * reply totals from the reply service and DAO. The same counts feed an 80-based score and
 * percentage rates for statistics, which can also be rebuilt from grouped review rows filtered by
 * download data. Writing methods must keep AppCount in step with enabled reviews, because medium
 * counts and scores are derived from it.
 */
package com.ralvalor.mdp.review.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.dict.service.DictService;
import com.ralvalor.common.execption.DaoException;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.app.bean.AppDownloadCountBean;
import com.ralvalor.mdp.app.bean.AppStatisticsSearchCondition;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.dao.AppReviewDao;
import com.ralvalor.mdp.review.dao.AppReviewReplyDao;
import com.ralvalor.mdp.review.entity.AppReview;
import com.ralvalor.mdp.review.service.AppReviewReplyService;
import com.ralvalor.mdp.review.service.AppReviewService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service whose fields are only injected collaborators and a logger, so an instance holds
 * no per-request data.
 */
@Service
public class AppReviewServiceImpl implements AppReviewService {
	private Logger LOG = LoggerFactory.getLogger(getClass());
	/*---------------------------------------------注入service开始-----------------------------------------*/
	@Autowired
	private MyAppService myAppService;
	/*---------------------------------------------注入service结束-----------------------------------------*/
	
	/*------------------------------------------注入Dao开始-------------------------------------------*/
	@Autowired
	private AppReviewDao appReviewDao;
	/**
	 * Reply totals come from this service, while unread counts and bulk reply disabling go through
	 * appReviewReplyDao directly.
	 */
	@Autowired
	private AppReviewReplyService appReviewReplyService;
	@Autowired
	private AppCountDao appCountDao;
	@Autowired
	private DictService dictService;
	@Autowired
	private AppReviewReplyDao appReviewReplyDao;
	@Autowired
	private AppDownloadDao appDownloadDao;
	/*-------------------------------------------注入Dao结束-------------------------------------------*/
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#commentAppReview(com.ralvalor.mdp.review.bean.AppReviewBean)
	 */
	@Override
	@Transactional
	public String commentAppReview(AppReviewBean bean) {
		// Validates every required field before touching storage, then inserts the review and
		// increments the app's counters. Returns the generated review id, or null if the DAO save
		// returns null.
		if(LOG.isDebugEnabled()){
			LOG.debug("@提交评论操作>>>");
		}
		String reviewId = null;
		if(bean==null){
			throw new ServiceException("传递参数为空");
		}
		if(!StringUtils.hasText(bean.getArReviewerId())){
			throw new ServiceException("传递参数评论人为空");
		}
		if(!StringUtils.hasText(bean.getArReviewerName())){
			throw new ServiceException("传递参数评论人名称为空");
		}
		if(!StringUtils.hasText(bean.getAppId())){
			throw new ServiceException("传递参数评论应用为空");
		}
		if(!validAppId(bean.getAppId())){
			throw new ServiceException("评论应用不合法");
		}
		if(!StringUtils.hasText(bean.getAppVersion())){
			throw new ServiceException("传递参数评论应用版本信息为空");
		}
		if(bean.getArScore()==null){
			throw new ServiceException("传递参数评分信息为空");
		}
		// Only the exact float values 1, 2 and 3 are accepted. A score of 1 counts as bad, 3 as
		// good, and 2 is a medium score that has no counter of its own.
		if(bean.getArScore().floatValue() != 1.0F && bean.getArScore().floatValue() != 2.0F && bean.getArScore().floatValue() != 3.0F){
			throw new ServiceException("传递参数评分不合法");
		}
		if(LOG.isDebugEnabled()){
			LOG.debug("评论分数为:{}",bean.getArScore());
		}
		try {
			//判断该条评论是否已经评论过该版本
			AppReviewBean newArb = this.getNewAppReview(bean);
			// A user may review each app version once. getNewAppReview matches enabled, counted
			// reviews by app, creator and version, so a second submission for the same version
			// fails here while a new version is allowed.
			if(newArb!=null && !StringUtils.isEmpty(newArb.getArId())){
				throw new ServiceException("该用户已评论过该版本");
			}
			//插入到评论信息表
			Date date = new Date();
			bean.setCreateDate(date);
			bean.setTimestamp(date.getTime());
			// The reviewer is stored as creator, and lookups elsewhere match on creatorId rather
			// than the reviewer field.
			bean.setCreatorId(bean.getArReviewerId());
			bean.setIfEnable("1");
			// An app with no counter row yet gets a fresh AppCount whose appId is unset, which
			// later selects save instead of update.
			AppCount appCount = 	appCountDao.getObjectById(bean.getAppId());
			if(appCount == null){
				appCount = new AppCount();
			}
			// Null counters are treated as zero, so the first review of an app gives total 1.
			appCount.setTotal(appCount.getTotal() == null ? 1 : appCount.getTotal() + 1);
			if(bean.getArScore().floatValue() == 1.0F){
				// The chosen option codes become a comma-joined description, looked up under the
				// dictionary type that matches the score.
				bean.setArOptionsDesc(getStringFromDict("BAD_REPLY",bean.getArOptions()));
				appCount.setBad(appCount.getBad() == null ? 1 : appCount.getBad() + 1);
			}else if(bean.getArScore().floatValue() == 3.0F){
				bean.setArOptionsDesc(getStringFromDict("GOOD_REPLY",bean.getArOptions()));
				appCount.setGood(appCount.getGood() == null ? 1 : appCount.getGood() + 1);
			}else{
				bean.setArOptionsDesc(getStringFromDict("MEDIUM",bean.getArOptions()));
			}
			AppReview entity = new AppReview();
			BeanUtils.copyProperties(bean, entity);
			// Marks the review as counted; getNewAppReview treats only reviews with this flag as
			// duplicates.
			entity.setStatisticsFlag("1");
			// A missing appId means the row was created above, so it is inserted with the app id;
			// otherwise the existing row is updated.
			if(!StringUtils.hasText(appCount.getAppId())){
				appCount.setAppId(bean.getAppId());  
				appCountDao.save(appCount);
			}else{
				appCountDao.update(appCount);
			}
			entity = (AppReview) appReviewDao.save(entity);
			if(entity!=null){
				reviewId=entity.getArId();
			}
		} catch (ServiceException se) {
			// Service and DAO exceptions pass through unchanged, and anything else is wrapped in a
			// ServiceException.
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("getNewAppReview出现异常",e);
		}
		
		LOG.debug("@提交评论操作<<<");
		return reviewId;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#MDPgetAppReviewBeanById(java.lang.String)
	 */
	@Override
	@Transactional
	public AppReviewBean MDPgetAppReviewBeanById(String id) {
		// Loads one enabled review by id for the MDP side and returns null when none matches. When
		// its read value is 1, 4 or 5, the review is passed to setAAppReviewRead first.
		LOG.debug("@MDP端获取一条评论详情>>>");
		AppReviewBean bean = null;
		if(StringUtil.isEmp(id)){
			throw new ServiceException("传递参数id为空");
		}
		try{
			bean = new AppReviewBean();
			bean.setArId(id);
			bean.setIfEnable("1");
			AppReview appReview = appReviewDao.getObjectByHql(bean);
			if(appReview == null){
				return null;
			}
			if(appReview.getRead().longValue() == 1L || appReview.getRead().longValue() == 5L || appReview.getRead().longValue() == 4L){
				appReviewDao.setAAppReviewRead(appReview);
			}
			BeanUtils.copyProperties(appReview, bean);
			// Entities keep the reviewer in creatorId, so it is copied back into arReviewerId for
			// callers.
			bean.setArReviewerId(appReview.getCreatorId());
			// The reply count comes from the reply service, not from the review row.
			bean.setArrCount(appReviewReplyService.getAppReviewReplyTotal(bean.getArId()));
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("MDPgetAppReviewBeanById出现异常",e);
		}
		LOG.debug("@MDP端获取一条评论详情<<<");
		return bean;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#PAMSgetAppReviewBeanById(java.lang.String)
	 */
	@Override
	@Transactional
	public AppReviewBean PAMSgetAppReviewBeanById(String id) {
		// Fills the bean only when exactly one enabled review matches. Otherwise it returns the
		// bean holding just the id and enable flag, not null.
		LOG.debug("@PAMS端获取一条评论详情>>>");
		AppReviewBean bean = null;
		if(StringUtil.isEmp(id)){
			throw new ServiceException("传递参数id为空");
		}
		try{
			bean = new AppReviewBean();
			bean.setArId(id);
			bean.setIfEnable("1");
			List<AppReview> lists = appReviewDao.getListByHQL(bean, null);
			if(lists!=null && lists.size()==1){
				BeanUtils.copyProperties(lists.get(0), bean);
				bean.setArReviewerId(lists.get(0).getCreatorId());
				// Read values 1, 2 and 3 are raised by 4 on the returned bean only, so 1 becomes
				// 5, 2 becomes 6 and 3 becomes 7; nothing is written back here.
				if(bean.getRead().longValue() == 1L || bean.getRead().longValue() == 3L || bean.getRead().longValue() == 2L){
					bean.setRead(bean.getRead()+4);
				}
				bean.setArrCount(appReviewReplyService.getAppReviewReplyTotal(bean.getArId()));
				AppBean appBean = new AppBean();
				appBean.setAppId(bean.getAppId());
				appBean = myAppService.getApp(appBean);
				bean.setAppName(appBean.getAppName());
			}
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("getNewAppReview出现异常",e);
		}
		LOG.debug("@PAMS端获取一条评论详情<<<");
		return bean;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#getAppReviewById(java.lang.String)
	 */
	@Override
	public AppReview getAppReviewById(String id) {
		// Returns null unless exactly one enabled review matches. The result is an AppReviewBean,
		// which the AppReview return type requires to be a subtype of AppReview.
		LOG.debug("@通过ID获取一条评论>>>");
		AppReviewBean bean = null;
		if(StringUtil.isEmp(id)){
			throw new ServiceException("传递参数id为空");
		}
		try{
			bean = new AppReviewBean();
			bean.setArId(id);
			bean.setIfEnable("1");
			List<AppReview> lists = appReviewDao.getListByHQL(bean, null);
			if(lists!=null && lists.size()==1){
				BeanUtils.copyProperties(lists.get(0), bean);
				bean.setArReviewerId(lists.get(0).getCreatorId());
			}else{
				bean = null;
			}
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("getNewAppReview出现异常",e);
		}
		LOG.debug("@通过ID获取一条评论<<<");
		return bean;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#getNewAppReview(com.ralvalor.mdp.review.bean.AppReviewBean)
	 */
	@Override
	public AppReviewBean getNewAppReview(AppReviewBean bean) {
		// Finds the user's existing counted review of this app version; commentAppReview also
		// calls it for its duplicate check.
		if(LOG.isDebugEnabled()){
			LOG.debug("@判断用户是否已经评论过该版本>>>");
		}
		AppReviewBean arb = null;
		if(bean==null){
			throw new ServiceException("传递参数为空");
		}
		if(!StringUtils.hasText(bean.getArReviewerId())){
			throw new ServiceException("传递参数评论人ID为空");
		}
		if(!StringUtils.hasText(bean.getAppId())){
			throw new ServiceException("传递参数appId为空");
		}
		if(!StringUtils.hasText(bean.getAppVersion())){
			throw new ServiceException("传递参数appVersion为空");
		}
		try {
			AppReviewBean queryBean = new AppReviewBean();
			queryBean.setIfEnable("1");
			queryBean.setStatisticsFlag("1");
			queryBean.setAppId(bean.getAppId());
			queryBean.setCreatorId(bean.getArReviewerId());
			queryBean.setAppVersion(bean.getAppVersion());
			// The reviewer id is matched against creatorId because that is where commentAppReview
			// stores it.
			List<AppReview> lists = appReviewDao.getListByHQL(queryBean, null);
			if(lists!=null && !lists.isEmpty()){
				// Exactly one match yields a bean. More than one match is only logged, and the
				// method then returns null as it does for none.
				if(lists.size()==1){
					arb = new AppReviewBean();
					BeanUtils.copyProperties(lists.get(0), arb);
					arb.setArReviewerId(lists.get(0).getCreatorId());
				}else{
					LOG.error("获得最新评论信息条数为:{}",lists.size());
				}
			}else{
				LOG.debug("获得最新评论信息为空");
			}
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("getNewAppReview出现异常",e);
		}
		LOG.debug("@判断用户是否已经评论过该版本>>>");
		return arb;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#getAppReviewList(com.ralvalor.mdp.review.bean.AppReviewBean, com.ralvalor.common.base.PageBean)
	 */
	@Override
	public List<AppReviewBean> getAppReviewList(AppReviewBean bean,PageBean pageBean){
		// Lists enabled reviews a page at a time, limited to a set of app ids. Each row is
		// enriched with app name, reply total and unread reply count.
		LOG.debug("@分页查询评论列表>>>");
		if(bean == null){
			bean = new AppReviewBean();
		}
		bean.setIfEnable("1");
		// With a userId, only apps created by that user are included; without one, the app list
		// from an empty filter is used. Either way, an empty app list returns an empty result
		// before any review query runs.
		if(!StringUtil.isEmp(bean.getUserId())){
			AppBean appBean = new AppBean();
			appBean.setCreateUserId(bean.getUserId());
			List<String> appIds = new ArrayList<String>();
			List<AppBean> appList = myAppService.getAppList(appBean, null);
			if(appList == null || appList.size() == 0){
				return  new ArrayList<AppReviewBean>();
			}
			for(AppBean aB : appList){
				appIds.add(aB.getAppId());
			}
			bean.setAppIds(appIds);
		}else{
			AppBean appBean = new AppBean();
			List<String> appIds = new ArrayList<String>();
			List<AppBean> appList = myAppService.getAppList(appBean, null);
			if(appList == null || appList.size() == 0){
				return  new ArrayList<AppReviewBean>();
			}
			for(AppBean aB : appList){
				appIds.add(aB.getAppId());
			}
			bean.setAppIds(appIds);
		}
		List<AppReviewBean> arBeanList = null;
		// The method returns null, not an empty list, when this DAO call returns null.
		List<AppReview> messageList = appReviewDao.getListByHQL(bean,pageBean);
		if(messageList != null){
			AppReviewBean tmpMessageBean = null;
			arBeanList = new ArrayList<AppReviewBean>();
			for(AppReview ar : messageList){
				tmpMessageBean = new AppReviewBean();
				BeanUtils.copyProperties(ar, tmpMessageBean);
				AppBean app = new AppBean();
				app.setAppId(tmpMessageBean.getAppId());
				app = myAppService.getApp(app);
				// Reviews whose app can no longer be found are dropped, so the result can hold
				// fewer rows than the DAO returned.
				if(app == null){
					continue;
				}
				tmpMessageBean.setAppName(app.getAppName());
				// Each row costs separate app, reply-total and unread-count queries.
				tmpMessageBean.setArrCount(appReviewReplyService.getAppReviewReplyTotal(ar.getArId()));
				tmpMessageBean.setArReviewerId(ar.getCreatorId());
				AppReviewReplyBean arr = new AppReviewReplyBean();
				arr.setArId(tmpMessageBean.getArId());
				Long unReadArrCount = appReviewReplyDao.getUnReadCountByHql(arr);
				tmpMessageBean.setUnReadArrCount(unReadArrCount);
				arBeanList.add(tmpMessageBean);
			}
		}
		LOG.debug("@分页查询评论列表<<<");
		return arBeanList;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#averageScore(java.lang.String)
	 */
	@Override
	@Cacheable(value = "mdp_service_cache")
	public float averageScore(String appId) {
		// Scores an app from its counter row, starting at 80; no row or a zero total gives 80.
		// Results are cached in mdp_service_cache per appId, so counter changes may not show while
		// an entry stays cached.
		LOG.debug("@根据应用ID计算出该应用评分>>>");
		AppCount appCount = appCountDao.getObjectById(appId);
		if(appCount==null){
			return 80;
		}
		
		if(appCount.getTotal()==0){
			return 80;
		}
		float bad  = appCount.getBad();
		float good = appCount.getGood();
		float total = appCount.getTotal();
		float score = 0;
		// Within the band where good minus bad lies between -20 and 20, each net good review adds
		// a point: good 10 and bad 4 give 86. Outside the band the bad share is used: good 30, bad
		// 5 and total 40 give (1 - 2 × 0.125) × 20 + 80 = 95. With bad at most total, both
		// branches stay between 60 and 100.
		if(good - bad <=20 && good - bad >=-20){
			score = 80 + good - bad;
		}else{
			score = (1 - 2 * (bad/total)) * 20 + 80;
		}
		LOG.debug("@根据应用ID计算出该应用评分<<<");
		// The score is rounded to a whole number but returned as a float.
		return Math.round(score);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#getAppCountBeanByAppId(java.lang.String)
	 */
	@Override
	public AppCountBean getAppCountBeanByAppId(String appId) {
		// Builds a counter bean for one app with a derived medium count and an integer score. An
		// app with no counter row gives medium 0 and the default score of 80.
		if (LOG.isDebugEnabled()) {
			LOG.debug("根据appId查询统计数量>>>");
		}
		if (StringUtil.isEmp(appId)) {
			throw new ServiceException("传递参数appid为空");
		}
		AppCountBean appCountBean = new AppCountBean();
		AppCount appCount = appCountDao.getObjectById(appId);
		if (appCount == null) {
			appCount = new AppCount();
		}
		BeanUtils.copyProperties(appCount, appCountBean);
		Long bad = (appCount.getBad() == null ? 0 : appCount.getBad());
		Long good = (appCount.getGood() == null ? 0 : appCount.getGood());
		// Medium is total minus bad minus good, with nulls read as 0: total 10, bad 2 and good 5
		// give 3.
		appCountBean.setMedium((int)(appCount.getTotal() == null ? 0 : appCount.getTotal() - bad - good));
		appCountBean.setScore((int)averageScore(appId));
		if (LOG.isDebugEnabled()) {
			LOG.debug("查询统计数量结束<<<");
		}
		return appCountBean;
	}

	/**
	 * 根据数据字典type和编号查找字典名称
	 * @param type
	 * @param options
	 * @return
	 */
	private String getStringFromDict(String type,String options) {
		// Splits the comma list, trims each code, looks up its dictionary name under the given
		// type and joins the names with commas, so "2, 5" becomes the names for codes 2 and 5 as
		// "name,name". Empty pieces are skipped, and null or empty options give an empty string.
		StringBuffer buffer = new StringBuffer();
		String optDesc = "";
		if (options != null && !StringUtil.isEmp(options)) {
			String[] arrs = options.split(",");
			Dict dict = null;
			for (String str : arrs) {
				if (str != null && !str.isEmpty()) {
					dict = dictService.getDictNameByTypeAndCode(type, str.trim());
					buffer.append(dict.getName()).append(",");
				}
			}
			optDesc = buffer.toString();
			// Drops the trailing comma added after the last name.
			optDesc = optDesc.substring(0, optDesc.length() - 1);
		}
		return optDesc;
	}
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#delAppReview(com.ralvalor.mdp.review.bean.AppReviewBean)
	 */
	@Override
	@Transactional
	public void delAppReview(AppReviewBean appReviewBean){
		// Soft-deletes a review for its own author only. The id must exist, and the stored
		// creatorId must equal delPersonId, ignoring case.
		LOG.debug("@MDP、MAM删除评论操作>>>");
		if(appReviewBean==null){
			throw new ServiceException("传递参数为空");
		}
		AppReview ar = null;
		if(StringUtil.isEmp(appReviewBean.getArId())){
			throw new ServiceException("传递参数删除评论ID为空");
		}
		ar = appReviewDao.getObjectById(appReviewBean.getArId());
		if(ar==null){
			throw new ServiceException("该条评论不存在无法删除");
		}
		if(!ar.getCreatorId().equalsIgnoreCase(appReviewBean.getDelPersonId())){
			throw new ServiceException("只能删除自己的评论");
		}
		
		try{
			AppCount appCount = appCountDao.getObjectById(ar.getAppId());
			ar.setDelPersonId(appReviewBean.getDelPersonId());
			ar.setIfEnable("0");
			ar.setTimestamp(System.currentTimeMillis());
			
			// The review's replies are disabled in bulk, with a deletion time, before the review
			// itself is disabled.
			AppReviewReplyBean arr = new AppReviewReplyBean();
			arr.setArId(ar.getArId());
			arr.setIfEnable("0");
			arr.setDelTime(new Date());
			appReviewReplyDao.updateByReviewId(arr);
			appReviewDao.update(ar);
			
			
			if(appCount==null){
				throw new ServiceException("统计表中无该应用统计");
			}
			// A counter is decremented only when it is not 0, so a counter at 0 stays there; a
			// score of 2 lowers only total.
			if(ar.getArScore().floatValue() == 1.0F && appCount.getBad()!=0){
				appCount.setBad(appCount.getBad() - 1);
			}else if(ar.getArScore().floatValue() == 3.0F && appCount.getGood()!=0){
				appCount.setGood(appCount.getGood() - 1);
			}
			if(appCount.getTotal()!=0){
				appCount.setTotal(appCount.getTotal() - 1);
			}
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("delAppReview出现异常",e);
		}
		
		LOG.debug("@MDP、MAM删除评论操作<<<");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#pamsDelAppReview(com.ralvalor.mdp.review.bean.AppReviewBean)
	 */
	@Override
	@Transactional
	public void pamsDelAppReview(AppReviewBean appReviewBean){
		// Same soft delete as delAppReview, but without the author check and without setting the
		// review timestamp or the reply deletion time.
		LOG.debug("@PAMS删除评论操作>>>");
		if(appReviewBean==null){
			throw new ServiceException("传递参数为空");
		}
		AppReview ar = null;
		if(StringUtil.isEmp(appReviewBean.getArId())){
			throw new ServiceException("传递参数删除评论ID为空");
		}
		ar = appReviewDao.getObjectById(appReviewBean.getArId());
		if(ar==null){
			throw new ServiceException("该条评论不存在无法删除");
		}
		
		try{
			AppCount appCount = appCountDao.getObjectById(ar.getAppId());
			ar.setDelPersonId(appReviewBean.getDelPersonId());
			ar.setIfEnable("0");
			
			AppReviewReplyBean arr = new AppReviewReplyBean();
			arr.setArId(ar.getArId());
			arr.setIfEnable("0");
			appReviewReplyDao.updateByReviewId(arr);
			appReviewDao.update(ar);
			if(appCount==null){
				throw new ServiceException("统计表中无该应用统计");
			}
			// Unlike delAppReview, a zero total is an error here, and bad and good are decremented
			// with no zero guard.
			if(appCount.getTotal()==0){
				throw new ServiceException("统计表中该应用统计记录已经为0");
			}
			if(ar.getArScore().floatValue() == 1.0F){
				appCount.setBad(appCount.getBad() - 1);
			}else if(ar.getArScore().floatValue() == 3.0F){
				appCount.setGood(appCount.getGood() - 1);
			}
			appCount.setTotal(appCount.getTotal() - 1);
		} catch (ServiceException se) {
			throw se;
		} catch (DaoException de) {
			throw de;
		}catch(Exception e){
			throw new ServiceException("delAppReview出现异常",e);
		}
		
		LOG.debug("@PAMS删除评论操作<<<");
	}
	
	public Integer getAppDownloadCount(AppReviewBean appReviewBean){
		// Returns the download count that the counter DAO computes for the given bean, narrowed to
		// int.
		LOG.debug("@获取下载数>>>");
		Long count = appCountDao.getDownloadCount(appReviewBean);
		LOG.debug("@获取下载数<<<");
		return count.intValue();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvalor.mdp.review.service.AppReviewService#appStatistics(com.ralvalor.mdp.review.bean.AppReviewBean, com.ralvalor.common.base.PageBean)
	 */
	@Override
	public List<AppCountBean> appStatistics(AppReviewBean appReviewBean,PageBean pageBean){
		// Builds per-app statistics in one of two ways, depending on whether any filter is set.
		LOG.debug("@获取应用统计>>>");
		if(appReviewBean == null){
			appReviewBean = new AppReviewBean();
		}
		appReviewBean.setIfEnable("1");
		List<AppCountBean> appCountBeans = new ArrayList<AppCountBean>();
		
		/*---------------------------------不带查询条件的查询------------------------------*/
		if(StringUtil.isEmp(appReviewBean.getAppId()) && StringUtil.isEmp(appReviewBean.getAppType()) && StringUtil.isEmp(appReviewBean.getStartDate()) && StringUtil.isEmp(appReviewBean.getEndDate())){
			List<AppCount> appCounts = appCountDao.getListByHqlWithNotZeroDownloadCount(pageBean);
			if(appCounts !=null){
				AppCountBean appCountBean = null;
				for(AppCount appCount : appCounts){
					appCountBean = new AppCountBean();
					BeanUtils.copyProperties(appCount, appCountBean);
					AppBean appBean = new AppBean();
					appBean.setAppId(appCountBean.getAppId());
					appBean = myAppService.getApp(appBean);
					if(appBean == null){
						continue;
					}
					appCountBean.setAppType(appBean.getAppFlagName());
					appCountBean.setAppName(appBean.getAppName());
					// Apps no longer found are skipped; for the rest, the score comes from
					// averageScore.
					appCountBean.setScore(averageScore(appCountBean.getAppId()));
					if(appCountBean.getTotal()==0){
						appCountBean.setGoodReplyRate(0);
						appCountBean.setBadReplyRate(0);
					}else{
						// Rates are whole percentages, so a good count of 2 out of a total of 3
						// gives 67.
						appCountBean.setGoodReplyRate(setGoodOrBadReplyRate(appCountBean.getGood(),appCountBean.getTotal()));
						appCountBean.setBadReplyRate(setGoodOrBadReplyRate(appCountBean.getBad(),appCountBean.getTotal()));
					}
					appCountBeans.add(appCountBean);
				}
				return appCountBeans;
			}
		}
		
		/*--------------------------------带查询条件的查询开始-----------------------------*/
		
		List<String> appIds = null;
		List<AppDownloadCountBean> downloadCountBeans = null;
		
		//获取符合条件的appId集合
		AppStatisticsSearchCondition condition = new AppStatisticsSearchCondition();
		condition.setAppId(appReviewBean.getAppId());
		condition.setAppType(appReviewBean.getAppType());
		condition.setStartDate(appReviewBean.getStartDate());
		condition.setEndDate(appReviewBean.getEndDate());
		// The filtered path first collects the ids of apps whose downloads match the condition; if
		// there are none, an empty immutable list is returned.
		downloadCountBeans = appDownloadDao.getDownloadCountByCondition(condition);
		if(CollectionUtils.isEmpty(downloadCountBeans)){
			return Collections.emptyList();
		}else{
			appIds = new ArrayList<String>();
			for(AppDownloadCountBean downloadCountBean : downloadCountBeans){
				appIds.add(downloadCountBean.getAppId());
			}
		}
		
		// Keyed by appId, so the TreeMap returns results ordered by app id.
		Map<String,AppCountBean> map = new TreeMap<String,AppCountBean>();
		
		//根据appId集合从评论统计表中获取统计信息
		appReviewBean.setAppIds(appIds);
		appReviewBean.setIfEnable("1");
		// The merge below treats each returned row as one app's review score together with the
		// number of reviews carrying it, so one app can span several rows.
		List<AppCountBean> appCountBeanList = appCountDao.getAppStatisticsBySql(appReviewBean, pageBean);
		if(appCountBeanList!=null){
			for(AppCountBean appCountBean : appCountBeanList){
				
				//对AppCountBean对象的count、score字段赋值
				appCountBean.setScore(appCountBean.getScoreBigDecimal().doubleValue());
				appCountBean.setCount(appCountBean.getCountBigDecimal().longValue());
				
				if(!map.containsKey(appCountBean.getAppId())){
					// The first row of an app adds its count to bad or good according to its
					// score, and later rows add to the stored bean's bad, good and count. With bad
					// and good starting at 0, rows (score 1, count 3), (3, 5) and (2, 2) give bad
					// 3, good 5 and count 10.
					if(appCountBean.getScore()==1.0){
						appCountBean.setBad(appCountBean.getBad() + appCountBean.getCount());
					}else if(appCountBean.getScore()==3.0){
						appCountBean.setGood(appCountBean.getGood() + appCountBean.getCount());
					}
					AppBean appBean = new AppBean();
					appBean.setAppId(appCountBean.getAppId());
					appBean = myAppService.getApp(appBean);
					// An app that cannot be found is skipped and not put in the map.
					if(appBean == null){
						continue;
					}
					appCountBean.setAppType(appBean.getAppFlagName());
					appCountBean.setAppName(appBean.getAppName());
					map.put(appCountBean.getAppId(), appCountBean);
				}else{
					AppCountBean aBean = map.get(appCountBean.getAppId());
					if(appCountBean.getScore()==1.0){
						aBean.setBad(aBean.getBad() + appCountBean.getCount());
					}else if(appCountBean.getScore()==3.0){
						aBean.setGood(aBean.getGood() + appCountBean.getCount());
					}
					aBean.setCount(aBean.getCount() + appCountBean.getCount());
					map.put(aBean.getAppId(), aBean);
				}
				
			}
			
			for(Map.Entry<String,AppCountBean> entry : map.entrySet()){
				// Total becomes the merged row count, so rates and score reflect only the rows
				// this query returned. The example above gives a good rate of 50, a bad rate of 30
				// and a score of 80 + 5 - 3 = 82.
				entry.getValue().setTotal(entry.getValue().getCount());
				if(entry.getValue().getTotal()==0){
					entry.getValue().setGoodReplyRate(0);
					entry.getValue().setBadReplyRate(0);
				}else{
					entry.getValue().setGoodReplyRate(setGoodOrBadReplyRate(entry.getValue().getGood(),entry.getValue().getTotal()));
					entry.getValue().setBadReplyRate(setGoodOrBadReplyRate(entry.getValue().getBad(),entry.getValue().getTotal()));
				}
				for(AppDownloadCountBean downloadCountBean : downloadCountBeans){
					if(downloadCountBean.getAppId().equals(entry.getKey())){
						// The download count is copied from the matching entry of the download
						// query.
						entry.getValue().setDownloadCount(downloadCountBean.getCount().intValue());
					}
				}
				// The per-row score is replaced by the 80-based score computed from the merged
				// counts.
				entry.getValue().setScore(averageScoreByAppCountBean(entry.getValue()));
			}
		
		}
		LOG.debug("@获取应用统计<<<");
		return new ArrayList<AppCountBean>(map.values());
	}
	
	/**
	 * 判断appId是否合法
	 * @return
	 */
	private boolean validAppId(String appId){
		// An app is valid only if it exists and its status is "1".
		if(StringUtil.isEmp(appId)){
			return false;
		}
		AppBean appBean = new AppBean();
		appBean.setAppId(appId);
		AppBean app = myAppService.getApp(appBean);
		if(app != null && "1".equals(app.getAppStatus())){
			return true;
		}
		return false;
	}
	
	/**
	 * 将传入的总数与好评数或者差评数转化成百分比（为了便于展现，对计算出的百分比进行四舍五入运算）
	 * @param GoodOrBadReplyCount 好评数或差评数
	 * @param total 评论总数
	 * @return
	 */
	private float setGoodOrBadReplyRate(long GoodOrBadReplyCount,long total){
		// Percentage of total, rounded to the nearest whole number; both callers pass a non-zero
		// total.
		return Math.round(((float)GoodOrBadReplyCount /(float)total)* 100);
	}
	
	/**
	 * 根据AppCountBean对象计算出应用平均评分
	 * @param appCountBean
	 * @return
	 */
	private float averageScoreByAppCountBean(AppCountBean appCountBean){
		// Uses the same banded 80-based formula as averageScore, but on already merged counts and
		// without a cache; a null bean gives 80.
		LOG.debug("@根据AppCountBean计算出该应用评分>>>");
		if(appCountBean==null){
			return 80;
		}
		
		float bad  = appCountBean.getBad();
		float good = appCountBean.getGood();
		float total = appCountBean.getTotal();
		float score = 0;
		if(good - bad <=20 && good - bad >=-20){
			score = 80 + good - bad;
		}else{
			score = (1 - 2 * (bad/total)) * 20 + 80;
		}
		LOG.debug("@根据AppCountBean计算出该应用评分<<<");
		return Math.round(score);
	}
	
}

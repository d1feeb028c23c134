/*
 * Declares the operations on app reviews: posting, loading by id, a user's latest review, paged
 * lists, the average score, per-app statistics, and logical deletion by a user or an
 * administrator.
 */
package com.ralvalor.mdp.review.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppCountBean;
import com.ralvalor.mdp.review.bean.AppReviewBean;
import com.ralvalor.mdp.review.entity.AppReview;

import java.util.List;

/**
 * getAppReviewById is the only method that returns the AppReview entity; the others return beans
 * or counts. averageScore returns a primitive float, so an implementation must give some number
 * even for an app with no reviews.
 */
public interface AppReviewService {
	
	/**
	 *  接口：国安评论应用评价
	 */
	public String commentAppReview(AppReviewBean appReviewBean);
	
	/**
	 *  接口:根据id获取应用评价
	 */
	public AppReviewBean MDPgetAppReviewBeanById(String arId);
	
	/**
	 *  接口：根据id获取应用评价
	 */
	public AppReview getAppReviewById(String arId);
	
	/**
	 * 接口：获取用户最新评论
	 */
	public AppReviewBean getNewAppReview(AppReviewBean appReviewBean);
	
	/**
	 * 接口：获取评论列表
	 */
	public List<AppReviewBean> getAppReviewList(AppReviewBean appReviewBean,PageBean page);
	
	/**
	 * 接口：计算平均评分
	 */
	public float averageScore(String appId);
	
	/**
	 * 获取某应用的统计信息
	 */
	public AppCountBean getAppCountBeanByAppId(String appId);
	
	/**
	 *  接口：删除评论应用（逻辑删除）
	 */
	public void delAppReview(AppReviewBean appReviewBean);
	
	/**
	 * 管理员删除评论信息（逻辑删除）
	 */
	public void pamsDelAppReview(AppReviewBean appReviewBean);
	
	/**
	 *  接口:根据id获取应用评价
	 */
	public AppReviewBean PAMSgetAppReviewBeanById(String arId);
	
	/**
	 * 获取coutBeans 统计信息
	 */
	public List<AppCountBean> appStatistics(AppReviewBean appReview,PageBean page);

}

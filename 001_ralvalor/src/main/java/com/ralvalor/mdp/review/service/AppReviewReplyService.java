/*
 * Declares the operations on replies to app reviews: posting, deleting, loading by id, counting
 * per review, and paged listing.
 */
package com.ralvalor.mdp.review.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;

import java.util.List;

/**
 * Deletion and listing each come as a pair, one for the platform side and one for the pams back
 * end, with identical parameters; what differs between them is left to the implementation.
 */
public interface AppReviewReplyService {
	
	/**
	 *  国安平台评论应用评价回复
	 */
	public String commentAppReviewReply(AppReviewReplyBean appReviewReplyBean);
	
	/**
	 *  pams后台删除回复内容
	 */
	public void delPamsAppReviewReply(AppReviewReplyBean appReviewReplyBean);
	
	/**
	 *  国安平台删除回复内容
	 */
	public void delAppReviewReply(AppReviewReplyBean appReviewReplyBean);
	
	/**
	 *  根据id获取应用评价回复
	 */
	public AppReviewReplyBean getAppReviewReplyById(String arrId);
	
	/**
	 *  获取应用评价回复条数
	 */
	public int getAppReviewReplyTotal(String arId);
	
	/**
	 * 方法描述：获取某评论的回复信息
	 */
	public List<AppReviewReplyBean> getAppReviewReplyList(AppReviewReplyBean appReviewReplyBean,PageBean page);
	
	/**
	 *  pams后台获取应用评价回复
	 */
	public List<AppReviewReplyBean> getPamsAppReviewReplyList(AppReviewReplyBean appReviewReplyBean,PageBean page);

}

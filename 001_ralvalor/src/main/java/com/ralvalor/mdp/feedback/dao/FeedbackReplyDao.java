package com.ralvalor.mdp.feedback.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;
import com.ralvalor.mdp.feedback.entity.FeedbackReply;

import java.util.List;

/**
 * [意见反馈表回复]DAO接口
 */
public interface FeedbackReplyDao extends MdpBaseDao {

	/**
	 * 根据id获取 FeedbackReply实体对象
	 */
	public FeedbackReply getObjectById(String id);

	/**
	 * 根据条件获取 FeedbackReply实体列表
	 */
	public List<FeedbackReply> getListByHql(FeedbackReplyBean feedbackReply, PageBean pageBean);

}

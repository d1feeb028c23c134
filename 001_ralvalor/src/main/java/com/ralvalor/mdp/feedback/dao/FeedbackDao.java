package com.ralvalor.mdp.feedback.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.entity.Feedback;

import java.util.List;

/**
 * [意见反馈表]DAO接口
 */
public interface FeedbackDao extends MdpBaseDao {

	/**
	 * 根据id获取 Feedback实体对象
	 */
	public Feedback getObjectById(String id);

	/**
	 * 根据条件获取 Feedback实体列表
	 */
	public List<Feedback> getListByHql(FeedbackBean feedback,
			PageBean pageBean);

}

package com.ralvalor.mdp.feedback.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.entity.FeedbackException;

import java.util.List;

/**
 * 异常反馈DAO接口
 */
public interface FeedbackExceptionDao extends MdpBaseDao {

	/**
	 * 根据id获取 FeedbackException实体对象
	 */
	public FeedbackException getObjectById(String id);

	/**
	 * 根据条件获取 FeedbackException实体列表
	 */
	public List<FeedbackException> getListByHql(FeedbackExceptionBean feedbackException, PageBean pageBean);

}

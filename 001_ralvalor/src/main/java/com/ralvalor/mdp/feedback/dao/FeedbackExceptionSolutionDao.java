package com.ralvalor.mdp.feedback.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionSolutionBean;
import com.ralvalor.mdp.feedback.entity.FeedbackExceptionSolution;

import java.util.List;

/**
 * [异常反馈解决方案]DAO接口
 */
public interface FeedbackExceptionSolutionDao extends MdpBaseDao {

	/**
	 * 根据id获取 FeedbackExceptionSolution实体对象
	 */
	public FeedbackExceptionSolution getObjectById(String id);

	/**
	 * 根据条件获取 FeedbackExceptionSolution实体列表
	 */
	public List<FeedbackExceptionSolution> getListByHql(FeedbackExceptionSolutionBean feedbackExceptionSolution, PageBean pageBean);

}

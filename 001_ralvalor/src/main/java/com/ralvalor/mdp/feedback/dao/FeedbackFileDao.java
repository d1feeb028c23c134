package com.ralvalor.mdp.feedback.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackFileBean;
import com.ralvalor.mdp.feedback.entity.FeedbackFile;

import java.util.List;

/**
 * [意见反馈表附件关联]DAO接口
 */
public interface FeedbackFileDao extends MdpBaseDao {

	/**
	 * 根据id获取 FeedbackFile实体对象
	 */
	public FeedbackFile getObjectById(String id);

	/**
	 * 根据条件获取 FeedbackFile实体列表
	 */
	public List<FeedbackFile> getListByHql(FeedbackFileBean feedbackFile, PageBean pageBean);

}

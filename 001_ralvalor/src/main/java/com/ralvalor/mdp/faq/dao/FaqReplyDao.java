package com.ralvalor.mdp.faq.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.entity.FaqReply;

import java.util.List;

/**
 * [问题回复表]DAO接口
 */
public interface FaqReplyDao extends MdpBaseDao {

	/**
	 * 保存回复，返回带主键的实体
	 */
	public FaqReply save(FaqReply faqReply);

	/**
	 * 根据id获取 FaqReply实体对象
	 */
	public FaqReply getObjectById(String id);

	/**
	 * 根据条件获取 FaqReply实体列表，新的在前（pageBean 为空时不分页）
	 */
	public List<FaqReply> getListByHql(FaqReplyBean faqReplyBean, PageBean pageBean);
}

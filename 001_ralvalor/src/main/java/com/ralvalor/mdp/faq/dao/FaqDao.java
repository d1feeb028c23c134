package com.ralvalor.mdp.faq.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.entity.Faq;

import java.util.List;

/**
 * [问题表]DAO接口
 */
public interface FaqDao extends MdpBaseDao {

	/**
	 * 保存问题，返回带主键的实体
	 */
	public Faq save(Faq faq);

	/**
	 * 根据id获取 Faq实体对象
	 */
	public Faq getObjectById(String id);

	/**
	 * 根据条件获取 Faq实体列表（pageBean 为空时不分页）
	 */
	public List<Faq> getListByHql(FaqBean faqBean, PageBean pageBean);

	/**
	 * 提给该用户的、可用的、未读的问题数
	 */
	public int getFaqToMeNoRead(String currentUserId);

	/**
	 * 该用户可用问题上的、可用的、未读的回复数
	 */
	public int getFaqReplyCountNoRead(String currentUserId);
}

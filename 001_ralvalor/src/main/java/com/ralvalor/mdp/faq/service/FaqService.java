package com.ralvalor.mdp.faq.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.entity.FaqReply;

import java.util.List;

/**
 * 问答服务：问题、回复、已读与访问统计
 */
public interface FaqService {

	/** 提问：保存问题并建立全文检索索引 */
	public Faq addFaq(FaqBean faqBean);

	/** 资源所有人将提给自己的问题标为已读 */
	public void setFaqRead(FaqBean faqBean);

	/** 删除（停用）问题，并将其索引标为不可用 */
	public void setFaqUNENABLE(FaqBean faqBean);

	/** 提问人将自己问题的所有回复标为已读 */
	public void setFaqReplyRead(FaqBean faqBean);

	/** 问题访问数加一 */
	public void addVisitCount(FaqBean faqBean);

	/** 按条件分页查询问题 */
	public List<FaqBean> getFaqList(FaqBean faqBean, PageBean pageBean);

	/** 单个问题，带回复 */
	public FaqBean getFaqById(String faqId);

	/** 回复问题 */
	public FaqReply addFaqReply(FaqReplyBean faqReplyBean);

	/** 按条件分页查询回复，带楼层号 */
	public List<FaqReplyBean> getFaqReplyList(FaqReplyBean faqReplyBean, PageBean pageBean);

	/** 提给我的、未读的问题数 */
	public int getFaqToMeNoRead(String currentUserId);

	/** 我的问题上未读的回复数 */
	public int getFaqReplyCountNoRead(String currentUserId);

	/** 资源更换后，更新所涉问题的资源信息 */
	public void updateResourceInfoByOldId(FaqBean faqBean, String oldResourceId);

	/** 删除（停用）回复 */
	public void delFaqReply(FaqReplyBean faqReplyBean);
}

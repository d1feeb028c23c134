/*
 * Manages questions attached to resources and the replies to them. addFaq saves a question and
 * also writes a search document into the Elasticsearch "mdp" index, and setFaqUNENABLE later
 * changes that document's state. The other write methods load an entity by id, change its string
 * flags (ifRead, ifEnable) or its visit count, and update it in place. The list and detail methods
 * copy entities into beans and then fill in display names through the dictionary service; reply
 * lists also get a floor number worked out from the page bean.
 */
package com.ralvalor.mdp.faq.service.impl;

import com.google.common.collect.Lists;
import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.dao.FaqDao;
import com.ralvalor.mdp.faq.dao.FaqReplyDao;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.entity.FaqReply;
import com.ralvalor.mdp.faq.service.FaqService;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.service.ElaSearch;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.IndexQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FaqServiceImpl implements FaqService {
    
    @Autowired
    private FaqDao faqDao;
    
    @Autowired
    private FaqReplyDao faqReplyDao;
    
    @Autowired
    private MessageManagerService messageManagerService;
    
	@Autowired
	private MdpDictService mdpDictService;
	
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    
    /**
     * Used only by addFaq to index a new question directly; later changes to the document's state
     * go through elaSearch instead.
     */
    @Autowired
    private ElasticsearchTemplate elasticsearchTemplate;
    
    @Autowired
    private ElaSearch elaSearch;
    
    private static final Logger log = LoggerFactory.getLogger(FaqServiceImpl.class);

    @Override
	@Transactional
	public Faq addFaq(FaqBean faqBean) {
		log.debug("$添加问题>>>");
		// The bean is copied field by field, then the owner's display name is looked up from the
		// personnel service by resourceOwnerId rather than taken from the bean.
		Faq faq = new Faq();
		BeanUtils.copyProperties(faqBean, faq);
		MDPAndPolice person = pamsInterfaceService.queryPersonById(faqBean.getResourceOwnerId());
		faq.setResourceOwnerName(person.getName());
		faq.setCreateDate(new Date());
		faq.setIfEnable("1");
		faq.setIfRead("0");
		faq.setVisitCount(0);
		// The document id below is read from the entity that save returns, so the index entry and
		// the database row share the same key.
		faq = faqDao.save(faq);
		
		log.debug("$添加问题索引>>>");
		Doc doc = new Doc();
		doc.setId(faq.getFaqId());
		doc.setTitle(faq.getFaqTitle());
		doc.setContent(faq.getFaqContent());
		// The state "1" written here is the value that setFaqUNENABLE later replaces with "0"
		// through elaSearch.updateDocState.
		doc.setState("1");
		doc.setDocType("2");
		doc.setCreatorId(faq.getCreatorId());
		IndexQuery indexQuery = new IndexQueryBuilder().withIndexName("mdp").withType("t_mdp_doc").withObject(doc).withId(doc.getId()).build();
		
		// Indexing runs inside the @Transactional method, so a runtime exception thrown here rolls
		// back the save by default.
		elasticsearchTemplate.bulkIndex(Lists.newArrayList(indexQuery));
		// Refreshing the index right away makes the new question searchable without waiting for
		// the next automatic refresh.
		elasticsearchTemplate.refresh("mdp");
		log.debug("添加完问题索引, id:{}",doc.getId());
		log.debug("$添加问题索引完成<<<");
		return faq;
	}
    
	@Override
	@Transactional
	public void setFaqRead(FaqBean faqBean) {
		log.debug("$标记回复消息为已读>>>");
		Faq faq = faqDao.getObjectById(faqBean.getFaqId());
		// Only the resource owner named in the bean may mark the question read. A wrong owner gets
		// the same not-found error as a missing question.
		if(faq != null && faq.getResourceOwnerId().equals(faqBean.getResourceOwnerId())) {
			faq.setIfRead("1");
			faqDao.update(faq);
		} else {
			log.error("信息不存在");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		log.debug("$标记回复消息为已读>>>");
	}
	
	@Override
	@Transactional
	public void setFaqUNENABLE(FaqBean faqBean) {
		log.debug("$标记回复消息为已读>>>");
		Faq faq = faqDao.getObjectById(faqBean.getFaqId());
		if(faq != null) {
			faq.setIfRead("1");
			faq.setIfEnable("0");
			faqDao.update(faq);
			// The index document's state is updated after the row update so that search results
			// follow the disabled flag.
			elaSearch.updateDocState(faq.getFaqId(), "0");
			log.debug("已将问题索引更新为不可用, id:{}",faq.getFaqId());
		} else {
			log.error("信息不存在");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		log.debug("$标记回复消息为已读>>>");
	}
	
    @Override
	@Transactional
    public void setFaqReplyRead(FaqBean faqBean) {
		log.debug("$标记回复消息为已读>>>");
		Faq faq = faqDao.getObjectById(faqBean.getFaqId());
		// Only the question's creator may clear its unread replies. The filter bean selects
		// replies with this faqId that are unread and enabled, and no page bean is passed.
		if(faq != null && faq.getCreatorId().equals(faqBean.getCreatorId())) {
			FaqReplyBean entityBean = new FaqReplyBean();
			entityBean.setFaqId(faqBean.getFaqId());
			entityBean.setIfRead("0");
			entityBean.setIfEnable("1");
			List<FaqReply> faqReplyList = faqReplyDao.getListByHql(entityBean, null);
			for(FaqReply tmpFaqReply: faqReplyList) {
				tmpFaqReply.setIfRead("1");
				faqReplyDao.update(tmpFaqReply);
			}
		} else {
			log.error("信息不存在");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		log.debug("$标记回复消息为已读>>>");
    }
    
	@Override
	@Transactional
	public void addVisitCount(FaqBean faqBean) {
		log.debug("$增加访问数>>>");
		Faq faq = faqDao.getObjectById(faqBean.getFaqId());
		if(faq != null) {
			int visitCount = faq.getVisitCount();
			// The new count is stored on the entity before the log line, so the message shows the
			// count that includes this visit.
			faq.setVisitCount(visitCount + 1);
			
			// 在别人查看我的问题时，打印日志
			if(!StringUtil.isEmp(faqBean.getCreatorId())) {
				log.info(new Date() + ": 第" + faq.getVisitCount() + "个用户[" + faqBean.getCreatorId() +"]访问了查看了你的问题 > " + faq.getFaqTitle());
			}
			faqDao.update(faq);
		} else {
			log.error("信息不存在");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		log.debug("$增加访问数<<<");
	}
	
    @Override
    public List<FaqBean> getFaqList(FaqBean faqBean, PageBean pageBean) {
    	log.debug("$问题信息分页查询>>>");
    	List<FaqBean> faqBeanList = new ArrayList<FaqBean>();
    	List<Faq> faqList = faqDao.getListByHql(faqBean, pageBean);
    	
    	FaqBean tmpFaqBean = null;
    	for(Faq faq: faqList) {
    		tmpFaqBean = new FaqBean();
    		BeanUtils.copyProperties(faq, tmpFaqBean);
    		// Each bean gets its status, read-state, type and creator names filled in by
    		// buildFaqBean.
    		buildFaqBean(tmpFaqBean, faq);
    		faqBeanList.add(tmpFaqBean);
    	}
    	log.debug("$问题信息分页查询<<<");
        return faqBeanList;
    }
    
	@Override
	public FaqBean getFaqById(String faqId) {
		// Null and empty ids are rejected before any database call, with the same not-found
		// message used when the row is missing.
		if(faqId == null || "".equals(faqId)) {
			log.error("缺少必要参数：主键ID");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		
		FaqBean tmpFaqBean = new FaqBean();
		Faq faq = faqDao.getObjectById(faqId);
		if(faq == null) {
			log.error("信息不存在");
			throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
		}
		BeanUtils.copyProperties(faq, tmpFaqBean);
		buildFaqBean(tmpFaqBean, faq);
		tmpFaqBean.setVisitCount(faq.getVisitCount());
		// The reply count is the size of the reply list copied from the entity by copyProperties.
		// buildFaqBean does not fill that list.
		tmpFaqBean.setReplyCount(tmpFaqBean.getReplyList().size());
		return tmpFaqBean;
	}
    
    @Override
	@Transactional
    public FaqReply addFaqReply(FaqReplyBean faqReplyBean) {
    	log.debug("$添加问题回复信息>>>");
    	FaqReply faqReply = new FaqReply();
    	BeanUtils.copyProperties(faqReplyBean, faqReply);
    	faqReply.setCreateDate(new Date());
    	faqReply.setIfEnable("1");
    	
    	// 如果回复人为创建者，则直接标记回复为已读
    	Faq faq = faqDao.getObjectById(faqReply.getFaqId());
    	// A reply written by the question's creator is stored as already read, so only other
    	// users' replies show up as unread to the creator.
    	if(faq.getCreatorId().equals(faqReplyBean.getCreatorId())) {
    		faqReply.setIfRead("1");
    	} else {
    		faqReply.setIfRead("0");
    	}
    	
    	faqReply = faqReplyDao.save(faqReply);
    	log.debug("$添加问题回复信息<<<");
        return faqReply;
    }
    
    @Override
	public List<FaqReplyBean> getFaqReplyList(FaqReplyBean faqReplyBean, PageBean pageBean) {
    	log.debug("$问题回复信息分页查询>>>");
    	List<FaqReplyBean> faqReplyBeanList = new ArrayList<FaqReplyBean>();
    	List<FaqReply> faqReplyList = faqReplyDao.getListByHql(faqReplyBean, pageBean);
    	
    	FaqReplyBean tmpFaqReplyBean = null;
    	// Row numbers start at 1 within the current page and are turned into floor numbers counted
    	// back from the total.
    	int currentRownum = 1;
    	for(FaqReply faqReply : faqReplyList) {
    		tmpFaqReplyBean = new FaqReplyBean();
    		BeanUtils.copyProperties(faqReply, tmpFaqReplyBean);
    		// pageBean must be non-null here and its total already set, because getFloorNum reads
    		// total, page and rows from it.
    		tmpFaqReplyBean.setFloorNum(getFloorNum(pageBean, currentRownum));
    		buildFaqReplyBean(tmpFaqReplyBean, faqReply);
    		faqReplyBeanList.add(tmpFaqReplyBean);
    		currentRownum++;
    	}
    	log.debug("$问题回复信息分页查询<<<");
    	return faqReplyBeanList;
    }
    
    // 获取 发给我的、未读的 问题数量
	@Override
    public int getFaqToMeNoRead(String currentUserId){
    	int count = faqDao.getFaqToMeNoRead(currentUserId);
    	return count;
    }
    
    // 获取 未读回复数量
	@Override
	public int getFaqReplyCountNoRead(String currentUserId){
    	int count = faqDao.getFaqReplyCountNoRead(currentUserId);
    	return count;
    }

    // 计算评论的楼层号
    private int getFloorNum(PageBean pageBean, int currentRownum) {
    	int total = pageBean.getTotal();
    	int page = pageBean.getPage();
    	int rows = pageBean.getRows();
    	// 按总数倒序计算楼层
    	int floorNum = total + 1 - ((page - 1) * rows + currentRownum);
		return floorNum;
	}
    
    // 创建FaqBean
    private void buildFaqBean(FaqBean faqBean, Faq faq) {
        //问题状态
        Dict dict = mdpDictService.getDictNameByTypeAndCode("ifEnable", faq.getIfEnable());
        // Each dictionary lookup uses the entity's code for that dictionary type. The returned
        // Dict is dereferenced straight away, so a lookup must return an entry.
        faqBean.setIfEnableName(dict.getName());
        //问题读取状态
        dict = mdpDictService.getDictNameByTypeAndCode("ifRead", faq.getIfRead());
        faqBean.setIfReadName(dict.getName());
        //问题分类
        dict = mdpDictService.getDictNameByTypeAndCode("faqType", faq.getFaqType());
        faqBean.setFaqTypeName(dict.getName());
        //问题提问人
        faqBean.setCreatorName(mdpDictService.getUserNameById(faqBean.getCreatorId()));
    }
    
    // 创建FaqReplyBean
    private void buildFaqReplyBean(FaqReplyBean faqReplyBean, FaqReply faqReply) {
        //回复状态
        Dict dict = mdpDictService.getDictNameByTypeAndCode("ifEnable", faqReply.getIfEnable());
        // Replies are mapped the same way as questions, with no type name, and the creator id is
        // read from the entity instead of the bean.
        faqReplyBean.setIfEnableName(dict.getName());
        //回复读取状态
        dict = mdpDictService.getDictNameByTypeAndCode("ifRead", faqReply.getIfRead());
        faqReplyBean.setIfReadName(dict.getName());
        //设置回复人姓名
        faqReplyBean.setCreatorName(mdpDictService.getUserNameById(faqReply.getCreatorId()));
    }
    
	@Override
	public void updateResourceInfoByOldId(FaqBean faqBean, String oldResourceId) {
		log.debug("$问题的资源信息更新>>>");
		FaqBean entityBean = new FaqBean();
		entityBean.setResourceId(oldResourceId);
		List<Faq> faqList = faqDao.getListByHql(entityBean, null);
		for(Faq entity: faqList) {
			entity.setResourceId(faqBean.getResourceId());
			entity.setResourceName(faqBean.getResourceName());
			entity.setResourceOwnerId(faqBean.getResourceOwnerId());
			entity.setResourceOwnerName(faqBean.getResourceOwnerName());
			entity.setResourceType(faqBean.getResourceType());
			faqDao.update(entity);
		}
		log.debug("$问题的资源信息更新>>>");
	}

	@Override
	@Transactional
	public void delFaqReply(FaqReplyBean faqReplyBean) {
		// Deleting is soft: the reply row stays and only ifEnable is set to "0", so enabled-only
		// queries such as the one in setFaqReplyRead skip it.
		FaqReply faqReply = faqReplyDao.getObjectById(faqReplyBean.getReplyId());
		faqReply.setIfEnable("0");
		faqReplyDao.update(faqReply);
	}
}

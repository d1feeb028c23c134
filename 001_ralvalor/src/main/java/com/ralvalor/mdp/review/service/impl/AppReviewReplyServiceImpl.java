/*
 * Manages replies to app reviews. A reply is created only after the replier and the target person
 * are looked up through the person service, and after the parent review is found. Deletes never
 * remove rows. They stamp the delete time and deleter and set ifEnable to "0", and every read
 * forces ifEnable "1", so deleted replies no longer show. Each method rethrows ServiceException
 * and DaoException unchanged and wraps any other exception in a ServiceException.
 */
package com.ralvalor.mdp.review.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.DaoException;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.review.bean.AppReviewReplyBean;
import com.ralvalor.mdp.review.dao.AppReviewReplyDao;
import com.ralvalor.mdp.review.entity.AppReview;
import com.ralvalor.mdp.review.entity.AppReviewReply;
import com.ralvalor.mdp.review.service.AppReviewReplyService;
import com.ralvalor.mdp.review.service.AppReviewService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class AppReviewReplyServiceImpl implements AppReviewReplyService
{
    private Logger	  LOG = LoggerFactory.getLogger(getClass());

    @Autowired
    private AppReviewReplyDao	arrDao;
    
    @Autowired
    private AppReviewService appReviewService;
    
    @Autowired
    private PamsInterfaceService  pamsInterfaceService;

    @Override
    @Transactional
    public String commentAppReviewReply(AppReviewReplyBean bean)
    {
		LOG.debug("@提交评论回复>>>");
        // Stays null if the DAO save returns null, so a caller can get null back without any
        // exception.
        String replyId = null;
        if(bean==null) throw new ServiceException("传递参数为空");
        if(!StringUtils.hasText(bean.getArrReplyerId()))  throw new ServiceException("传递参数评论回复人为空");
        // A replier who is not found is not rejected here: the name becomes null, and the
        // blank-name check further down rejects it only after the target person has been resolved.
        MDPAndPolice police=pamsInterfaceService.queryPersonById(bean.getArrReplyerId());
        bean.setArrReplyerName(police==null ? null : police.getName());
        
        if(!StringUtils.hasText(bean.getOriginReplyerId()))   throw new ServiceException("传递参数评论回复人to者Id为空");
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(bean.getOriginReplyerId());
        // The target person must exist and have a non-blank name, because that name is stored on
        // the reply as originReplyerName.
        if(mdpAndPolice==null||!StringUtils.hasText(mdpAndPolice.getName()))   throw new ServiceException("传递参数回复人to者Id不存在无法回复");
        bean.setOriginReplyerName(mdpAndPolice.getName());
        
        if(!StringUtils.hasText(bean.getArrReplyerName()))   throw new ServiceException("传递参数评论回复人名称为空");
        
        if(!StringUtils.hasText(bean.getArId()))   throw new ServiceException("传递参数评论ID为空");
        AppReview ar = appReviewService.getAppReviewById(bean.getArId());
        if(ar==null)   throw new ServiceException("传递参数评论信息不存在无法回复");
        // The reply takes the appId of the review it belongs to, so the caller does not have to
        // supply it.
        bean.setAppId(ar.getAppId());

        // A blank originArrId means the reply answers the review itself and gets flag "1".
        // Otherwise the flag is copied from the userFlag of the reply being answered, which must
        // exist.
        if(StringUtil.isEmp(bean.getOriginArrId())){//回复的是评论
        	bean.setOriginUserFlag("1");
        }else{
        	AppReviewReply reply = arrDao.getObjectById(bean.getOriginArrId());
        	if(reply==null)   throw new ServiceException("传递参数回复信息不存在无法回复");
        	bean.setOriginUserFlag(reply.getUserFlag());
        }
        
        if(!StringUtils.hasText(bean.getArrContent()))   throw new ServiceException("传递参数评论回复内容为空");
        // Length is counted in Java chars, with both limits inclusive: 1 char is rejected, 2 and
        // 200 are accepted, 201 is rejected.
        if(bean.getArrContent().length()>200||bean.getArrContent().length()<2)   throw new ServiceException("传递参数评论内容回复长度限制为2~200");

        try
        {
            bean.setCreateDate(new Date());
            bean.setTimestamp(System.currentTimeMillis());
            // creatorId is the replier id; delAppReviewReply later compares it with the deleter id
            // to allow deleting one's own reply only.
            bean.setCreatorId(bean.getArrReplyerId());
            bean.setIfEnable("1");
            bean.setAppPlatform("1");
            
            AppReviewReply entity = new AppReviewReply();
            // copyProperties copies properties with matching names from the bean to the entity, so
            // every value set above must be on the bean before this line.
            BeanUtils.copyProperties(bean,entity);
            entity = (AppReviewReply)arrDao.save(entity);
            if(entity!=null){
            	replyId = entity.getArrId();
            }
        } catch (ServiceException se){
			throw se;
		} catch (DaoException de){
			throw de;
		}catch (Exception e){
			throw new ServiceException("commentAppReviewReply出现异常", e);
		}
		LOG.debug("@提交评论回复<<<");
        return replyId;
    }

    /**
     * Unlike delAppReviewReply, this has no check that the deleter created the reply: any person
     * id the lookup resolves can delete any reply.
     */
    @Override
    @Transactional
    public void delPamsAppReviewReply(AppReviewReplyBean bean)
    {
		LOG.debug("@PAMS端删除评论回复");
        if(bean==null) throw new ServiceException("传递参数为空");
        if(!StringUtils.hasText(bean.getDelPersonId()))  throw new ServiceException("传递参数删除评论回复人ID为空");
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(bean.getDelPersonId());
        if(mdpAndPolice==null)   throw new ServiceException("传递参数删除评论回复人ID不存在");
        bean.setDelPersonName(mdpAndPolice.getName());
        AppReviewReply arr=null;
        if(!StringUtils.hasText(bean.getArrId()))   throw new ServiceException("传递参数评论回复ID为空");
    	arr = arrDao.getObjectById(bean.getArrId());
    	if(arr==null)   throw new ServiceException("传递参数评论回复信息不存在无法删除");

        try
        {
            // Soft delete: the row stays, but with ifEnable "0" the reads below, which all filter
            // on "1", no longer return it.
            arr.setDelTime(new Date());
            arr.setIfEnable("0");//删除的评论回复
            arr.setDelPersonId(bean.getDelPersonId());
            arr.setDelPersonName(bean.getDelPersonName());
            arrDao.update(arr);
        } catch (ServiceException se){
			throw se;
		} catch (DaoException de){
			throw de;
		}catch (Exception e){
			throw new ServiceException("delAppReviewReply出现异常", e);
		}
		LOG.debug("@PAMS端删除评论回复<<<");
    }

    /**
     * 删除自己的评论回复，非实际删除，仅标记删除状态
     */
    @Override
    @Transactional
    public void delAppReviewReply(AppReviewReplyBean bean)
    {
		LOG.debug("@MAM、MDP端删除评论回复>>>");
        if(bean==null) throw new ServiceException("传递参数为空");
        if(!StringUtils.hasText(bean.getDelPersonId()))  throw new ServiceException("传递参数删除评论回复人ID为空");
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(bean.getDelPersonId());
        if(mdpAndPolice==null)   throw new ServiceException("传递参数删除评论回复人ID不存在");
        bean.setDelPersonName(mdpAndPolice.getName());
        AppReviewReply arr=null;
        if(!StringUtils.hasText(bean.getArrId()))   throw new ServiceException("传递参数评论回复ID为空");
    	arr = arrDao.getObjectById(bean.getArrId());
    	if(arr==null)   throw new ServiceException("传递参数评论回复信息不存在无法删除");
    	// The stored creatorId must equal the deleter id, ignoring case, so only the person who
    	// created the reply can delete it here.
    	if(!arr.getCreatorId().equalsIgnoreCase(bean.getDelPersonId())) throw new ServiceException("只能删除自己的回复");

        try
        {
            arr.setDelTime(new Date());
            arr.setIfEnable("0");//删除的评论回复
            arr.setDelPersonId(bean.getDelPersonId());
            arr.setDelPersonName(bean.getDelPersonName());
            arrDao.update(arr);
        } catch (ServiceException se){
			throw se;
		} catch (DaoException de){
			throw de;
		}catch (Exception e){
			throw new ServiceException("delAppReviewReply出现异常", e);
		}
		LOG.debug("@MAM、MDP端删除评论回复<<<");
    }

    @Override
    public AppReviewReplyBean getAppReviewReplyById(String id)
    {
		LOG.debug("@通过ID获取一条回复记录>>>");
        AppReviewReplyBean bean = null;
        if(!StringUtils.hasText(id)){
            throw new ServiceException("传递参数id为空");
        }
		try {
			bean = new AppReviewReplyBean();
			bean.setArrId(id);
			bean.setIfEnable("1");
			// Queries by id and ifEnable "1" with no paging; the result is kept only when exactly
			// one row matches, so a missing or soft-deleted reply gives null.
			List<AppReviewReply> lists = arrDao.getListByHQL(bean,null);
			if(lists!=null&&lists.size()==1){
				// The entity's values are copied onto the query bean, replacing the arrId and
				// ifEnable it was built with.
				BeanUtils.copyProperties(lists.get(0), bean);
			}else{
				bean = null;
			}
		} catch (ServiceException se){
			throw se;
		} catch (DaoException de){
			throw de;
		}catch (Exception e){
			throw new ServiceException("getNewAppReview出现异常", e);
		}
		LOG.debug("@通过ID获取一条回复记录<<<");
        return bean;
    }

    @Override
    public int getAppReviewReplyTotal(String reviewId)
    {
		LOG.debug("@通过评论ID获取其下面的回复数量>>>");
		int total = 0;
		try {
			AppReviewReplyBean bean = new AppReviewReplyBean();
			// reviewId is not checked for blanks here; the count covers only enabled replies under
			// that review.
			bean.setArId(reviewId);
			bean.setIfEnable("1");
			total = arrDao.getCountByHQL(bean).intValue();
		} catch (ServiceException se){
			throw se;
		} catch (DaoException de){
			throw de;
		}catch (Exception e){
			throw new ServiceException("getNewAppReview出现异常", e);
		}
		LOG.debug("@通过评论ID获取其下面的回复数量<<<");
		return total;
    }

    @Override
    @Transactional
    public List<AppReviewReplyBean> getAppReviewReplyList(AppReviewReplyBean bean, PageBean pageBean)
    {
		LOG.debug("@分页查询回复列表>>>");
        if(bean==null){
            // A null filter becomes an empty bean, so the query then filters only on ifEnable.
            bean = new AppReviewReplyBean();
        }
        // Overrides any caller-set ifEnable, so deleted replies are never listed.
        bean.setIfEnable("1");
        List<AppReviewReplyBean> arBeanList = new ArrayList<AppReviewReplyBean>();
        List<AppReviewReply> messageList = arrDao.getListByHQL(bean, pageBean);
        if(messageList!=null){
            AppReviewReplyBean tmpMessageBean =null;
            //list里面的值拷贝到新的Bean中
            for (AppReviewReply arr:messageList){
                tmpMessageBean = new AppReviewReplyBean();
                BeanUtils.copyProperties(arr, tmpMessageBean);
                // arrReplyerId is filled from creatorId, which commentAppReviewReply set to the
                // replier id.
                tmpMessageBean.setArrReplyerId(arr.getCreatorId());
                arBeanList.add(tmpMessageBean);
            }
            // Called only when the DAO returns a list, using the same filter bean, after the
            // copies are made; getPamsAppReviewReplyList does the same query and copy without this
            // call.
            arrDao.setAllArrRead(bean);
        }
		LOG.debug("@分页查询回复列表<<<");
        return arBeanList;
    }

    @Override
    @Transactional
    public List<AppReviewReplyBean> getPamsAppReviewReplyList(AppReviewReplyBean bean, PageBean pageBean)
    {
		LOG.debug("@分页查询回复列表>>>");
        if(bean==null){
            bean = new AppReviewReplyBean();
        }
        // Same filtering rule as getAppReviewReplyList: only enabled replies are returned.
        bean.setIfEnable("1");
        List<AppReviewReplyBean> arBeanList = new ArrayList<AppReviewReplyBean>();
        List<AppReviewReply> messageList = arrDao.getListByHQL(bean, pageBean);
        if(messageList!=null){
            AppReviewReplyBean tmpMessageBean =null;
            //list里面的值拷贝到新的Bean中
            for (AppReviewReply arr:messageList){
                tmpMessageBean = new AppReviewReplyBean();
                BeanUtils.copyProperties(arr, tmpMessageBean);
                // The replier id is again taken from creatorId, matching the other list method.
                tmpMessageBean.setArrReplyerId(arr.getCreatorId());
                arBeanList.add(tmpMessageBean);
            }
        }
		LOG.debug("@分页查询回复列表<<<");
        return arBeanList;
    }
}

/*
 * Stores and reads app comments: list and id queries map AppComment entities to AppCommentBean
 * through a property copy, and saving validates the input, stamps creation time and timestamp,
 * persists and returns the saved row as a bean. A missing id lookup throws ServiceException.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.dao.AppCommentDao;
import com.ralvalor.mdp.app.entity.AppComment;
import com.ralvalor.mdp.app.service.AppCommentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppCommentServiceImpl implements AppCommentService {
    private static final Logger log = LoggerFactory.getLogger(AppCommentServiceImpl.class);

    @Autowired
    private AppCommentDao appCommentDao;

    @Override
    public List<AppCommentBean> getAppCommentList(AppCommentBean appCommentBean, PageBean pageBean) {
        log.debug("$应用评论分页查询>>>");
        List<AppCommentBean> appCommentBeanList = new ArrayList<AppCommentBean>();
        List<AppComment> appCommentList = appCommentDao.getListByHql(appCommentBean, pageBean);
        for (AppComment appComment : appCommentList) {
            appCommentBeanList.add(buildBean(appComment));
        }
        log.debug("$应用评论分页查询<<<");
        return appCommentBeanList;
    }

    @Override
    public AppCommentBean getAppCommentById(String appCommentId) {
        AppComment appComment = appCommentDao.getObjectById(appCommentId);
        if (appComment == null) {
            log.error("信息不存在");
            throw new ServiceException("信息不存在");
        }
        return buildBean(appComment);
    }

    @Transactional
    @Override
    public AppCommentBean saveAppComment(AppCommentBean appCommentBean) {
        // The app id check runs first, so a request missing both app id and comment text reports
        // the illegal-operation message.
        if (StringUtil.isEmp(appCommentBean.getAppId())) {
            log.error("非法操作");
            throw new ServiceException("非法操作");
        }
        // Both approve type and description must be non-empty before anything is copied or saved.
        if(StringUtil.isEmp(appCommentBean.getAppRoveType()) || StringUtil.isEmp(appCommentBean.getCommentDescription())) {
        	log.error("没有评论信息或评论类型");
            throw new ServiceException("没有评论信息或评论类型");
        }
        AppComment appComment = new AppComment();
        BeanUtils.copyProperties(appCommentBean, appComment);
        // Creation time and the millisecond timestamp are set after the copy, overriding any
        // values sent by the caller.
        appComment.setCreateTime(new Date());
		appComment.setTimestamp(System.currentTimeMillis());
        appComment = (AppComment) appCommentDao.save(appComment);
        log.debug("$保存应用评论信息<<<");
        return buildBean(appComment);
    }

    /**
     * Spring BeanUtils copies properties that match by name and type; no further fields are
     * derived.
     */
    private AppCommentBean buildBean(AppComment appComment) {
        AppCommentBean appBean = new AppCommentBean();
        BeanUtils.copyProperties(appComment, appBean);
        return appBean;
    }
}

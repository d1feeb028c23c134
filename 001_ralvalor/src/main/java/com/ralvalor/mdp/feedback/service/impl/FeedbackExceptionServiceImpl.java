/*
 * Spring service that stores exceptions reported for on-shelf apps, lets the app owner list, count
 * and mark them read, and records the owner's solutions. A report resolves the app by package name
 * with status "1". It then stamps the app ID, name, owner and server time on a copy of the bean
 * and saves it as unread. The owner ID written here is the key that the "for me" listing, the
 * unread count and solveException all match against. Entities go back to beans through Spring's
 * BeanUtils.copyProperties, which copies properties that share a name.
 */
package com.ralvalor.mdp.feedback.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionSolutionBean;
import com.ralvalor.mdp.feedback.dao.FeedbackExceptionDao;
import com.ralvalor.mdp.feedback.dao.FeedbackExceptionSolutionDao;
import com.ralvalor.mdp.feedback.entity.FeedbackException;
import com.ralvalor.mdp.feedback.entity.FeedbackExceptionSolution;
import com.ralvalor.mdp.feedback.service.FeedbackExceptionService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * UNREAD and SOLVED are both "1" but apply to different fields: the exception's read flag and the
 * solution's state.
 */
@Service
public class FeedbackExceptionServiceImpl implements FeedbackExceptionService {

    private static final Logger log = LoggerFactory.getLogger(FeedbackExceptionServiceImpl.class);

    /** 未读 **/
    private static final String UNREAD = "1";

    /** 已读 **/
    private static final String READ = "0";

    /** 已解决 **/
    private static final String SOLVED = "1";

    /**
     * Used only to look up the reported app by package name and status.
     */
    @Autowired
    private AppDao appDao;

    @Autowired
    private FeedbackExceptionDao feedbackExceptionDao;

    @Autowired
    private FeedbackExceptionSolutionDao feedbackExceptionSolutionDao;

    /**
     * Validation runs in this order: null bean, then empty package name, then empty content. Each
     * failure throws ServiceException before any database call.
     */
    @Override
    @Transactional
    public void reportException(FeedbackExceptionBean bean) {
        log.debug("$异常上报>>>");
        if (bean == null) {
            throw new ServiceException("异常信息为空，异常上报失败!");
        }
        if (StringUtil.isEmp(bean.getAppPackageName())) {
            log.error("应用包名[{}]为空，异常上报失败!", bean.getAppPackageName());
            throw new ServiceException("应用包名为空，异常上报失败!");
        }
        if (StringUtil.isEmp(bean.getExceptionContent())) {
            log.error("应用[{}]的异常信息为空，异常上报失败!", bean.getAppPackageName());
            throw new ServiceException("异常信息为空，异常上报失败!");
        }

        // 已上架的应用
        AppBean appBean = new AppBean();
        appBean.setAppPackage(bean.getAppPackageName());
        appBean.setAppStatus("1");
        // A null result and an empty result both mean that no on-shelf app has this package name.
        List<App> apps = appDao.getListByHql(appBean, null);
        if (apps == null || apps.isEmpty()) {
            log.error("应用[{}]不存在，异常上报失败!", bean.getAppPackageName());
            throw new ServiceException("应用不存在，异常上报失败!");
        }
        // When several apps match, the first one in DAO result order supplies the ID, name and
        // owner.
        App app = apps.get(0);

        FeedbackException entity = new FeedbackException();
        // Copies every property of the same name, including any exception ID the client sent. The
        // next line clears it, so the save never carries a client-chosen key and the generator
        // supplies a new one.
        BeanUtils.copyProperties(bean, entity);
        entity.setExceptionId(null);
        entity.setAppId(app.getAppId());
        entity.setAppName(app.getAppName());
        // The app's creator becomes the exception's owner. solveException later requires the
        // solving user to equal this value.
        entity.setAppOwnerId(app.getCreateUserId());
        // Always the server's time at receipt; any client-sent value copied above is replaced.
        entity.setFeedbackTimestamp(System.currentTimeMillis());
        // A client-sent read flag is kept; only an empty one falls back to unread "1".
        if (StringUtil.isEmp(entity.getIsUnread())) {
            entity.setIsUnread(UNREAD);
        }
        feedbackExceptionDao.save(entity);
        log.debug("$异常上报<<<");
    }

    /**
     * A null or empty list is rejected. Beans are handled in list order, and the first invalid one
     * throws, which stops the loop. The per-item call is a direct call on this object, so it runs
     * inside this method's transaction and not through its own proxy.
     */
    @Override
    @Transactional
    public void reportException(List<FeedbackExceptionBean> beans) {
        if (beans == null || beans.isEmpty()) {
            throw new ServiceException("异常信息为空，异常上报失败!");
        }
        for (FeedbackExceptionBean bean : beans) {
            reportException(bean);
        }
    }

    /**
     * The bean goes to the DAO unchanged as the filter, so no owner restriction is added here. A
     * null DAO result gives an empty list, never null.
     */
    @Override
    public List<FeedbackExceptionBean> listExceptionForManager(FeedbackExceptionBean bean, PageBean pageBean) {
        log.debug("$分页获取异常列表>>>");
        List<FeedbackExceptionBean> beans = new ArrayList<>();
        List<FeedbackException> entities = feedbackExceptionDao.getListByHql(bean, pageBean);
        if (entities != null) {
            for (FeedbackException entity : entities) {
                beans.add(buildBean(entity));
            }
        }
        log.debug("$分页获取异常列表<<<");
        return beans;
    }

    /**
     * Only checks that an owner ID is present and then reuses the manager query with the same
     * bean. A null bean throws NullPointerException at the check.
     */
    @Override
    public List<FeedbackExceptionBean> listExceptionForMe(FeedbackExceptionBean bean, PageBean pageBean) {
        if (StringUtil.isEmp(bean.getAppOwnerId())) {
            log.error("用户ID[{}]为空，获取上报给我的异常失败!", bean.getAppOwnerId());
            throw new ServiceException("用户ID为空，获取上报给我的异常失败!");
        }
        return listExceptionForManager(bean, pageBean);
    }

    /**
     * Builds a new condition that carries only the owner ID and unread "1". Any other fields on
     * the incoming bean are ignored.
     */
    @Override
    public int countExceptionUnread(FeedbackExceptionBean bean) {
        if (StringUtil.isEmp(bean.getAppOwnerId())) {
            log.error("用户ID[{}]为空，获取未读异常数失败!", bean.getAppOwnerId());
            throw new ServiceException("用户ID为空，获取未读异常数失败!");
        }
        FeedbackExceptionBean condition = new FeedbackExceptionBean();
        condition.setAppOwnerId(bean.getAppOwnerId());
        condition.setIsUnread(UNREAD);
        // 只取一条，总数由分页查询给出
        PageBean pageBean = new PageBean(1, 1);
        // The returned list is thrown away; the count comes from the total that the DAO writes
        // into pageBean. For example, with 12 unread rows the DAO fetches one row and the method
        // returns 12.
        feedbackExceptionDao.getListByHql(condition, pageBean);
        return pageBean.getTotal();
    }

    /**
     * Requires an exception ID and solution text, an existing exception, and a solver equal to
     * that exception's appOwnerId, checked in that order. It saves a new solution record and does
     * not change the exception's own read flag.
     */
    @Override
    @Transactional
    public void solveException(FeedbackExceptionSolutionBean bean) {
        log.debug("$解决异常>>>");
        if (StringUtil.isEmp(bean.getExceptionId())) {
            throw new ServiceException("异常ID为空，解决异常失败!");
        }
        if (StringUtil.isEmp(bean.getSolutionContent())) {
            throw new ServiceException("解决方案为空，解决异常失败!");
        }
        FeedbackException exception = feedbackExceptionDao.getObjectById(bean.getExceptionId());
        if (exception == null) {
            throw new ServiceException("异常不存在，解决异常失败!");
        }
        // An empty solver ID fails this check too, so every solution has a user who matches the
        // owner.
        if (StringUtil.isEmp(bean.getSolutionUserId()) || !bean.getSolutionUserId().equals(exception.getAppOwnerId())) {
            log.error("用户[{}]不是应用[{}]的开发者，解决异常失败!", bean.getSolutionUserId(), exception.getAppId());
            throw new ServiceException("只有应用的开发者可以解决该异常!");
        }

        FeedbackExceptionSolution entity = new FeedbackExceptionSolution();
        // Copies the caller's fields, then clears any solution ID so that a new row is inserted.
        BeanUtils.copyProperties(bean, entity);
        entity.setSolutionId(null);
        // An empty state defaults to solved "1"; a state the caller gave is kept.
        if (StringUtil.isEmp(entity.getSolveState())) {
            entity.setSolveState(SOLVED);
        }
        // The solution time is always set from the server clock, replacing any copied value.
        entity.setSolutionTimestamp(System.currentTimeMillis());
        feedbackExceptionSolutionDao.save(entity);
        log.debug("$解决异常<<<");
    }

    /**
     * Throws for an empty ID and for a missing record, so a caller never receives null.
     */
    @Override
    public FeedbackExceptionBean getException(String exceptionId) {
        if (StringUtil.isEmp(exceptionId)) {
            throw new ServiceException("异常ID为空，获取异常失败!");
        }
        FeedbackException entity = feedbackExceptionDao.getObjectById(exceptionId);
        if (entity == null) {
            throw new ServiceException("该条异常记录不存在！");
        }
        return buildBean(entity);
    }

    /**
     * Only changes a record whose flag is exactly "1", setting it to "0". A missing record or one
     * already read is silently left alone. The caller's bean is updated only when the record
     * actually changed.
     */
    @Override
    @Transactional
    public void markFeedbackException(FeedbackExceptionBean bean) {
        if (bean == null || StringUtil.isEmp(bean.getExceptionId())) {
            throw new ServiceException("异常ID为空，标为已读失败!");
        }
        FeedbackException entity = feedbackExceptionDao.getObjectById(bean.getExceptionId());
        if (entity != null && UNREAD.equals(entity.getIsUnread())) {
            entity.setIsUnread(READ);
            feedbackExceptionDao.update(entity);
            bean.setIsUnread(READ);
        }
    }

    /**
     * Passes the bean to the DAO unchanged as the filter; a null DAO result gives an empty list.
     */
    @Override
    public List<FeedbackExceptionSolutionBean> listExceptionSolution(FeedbackExceptionSolutionBean bean, PageBean pageBean) {
        List<FeedbackExceptionSolutionBean> beans = new ArrayList<>();
        List<FeedbackExceptionSolution> entities = feedbackExceptionSolutionDao.getListByHql(bean, pageBean);
        if (entities != null) {
            for (FeedbackExceptionSolution entity : entities) {
                beans.add(buildBean(entity));
            }
        }
        return beans;
    }

    /**
     * Like getException, it throws rather than returning null for an empty ID or a missing record.
     */
    @Override
    public FeedbackExceptionSolutionBean getExceptionSolution(String solutionId) {
        if (StringUtil.isEmp(solutionId)) {
            throw new ServiceException("解决方案ID为空，获取解决方案失败!");
        }
        FeedbackExceptionSolution entity = feedbackExceptionSolutionDao.getObjectById(solutionId);
        if (entity == null) {
            throw new ServiceException("该条解决方案不存在！");
        }
        return buildBean(entity);
    }

    /**
     * The two overloads are chosen by the argument's static type. Each copies properties that
     * share a name into a new bean.
     */
    private FeedbackExceptionBean buildBean(FeedbackException entity) {
        FeedbackExceptionBean bean = new FeedbackExceptionBean();
        BeanUtils.copyProperties(entity, bean);
        return bean;
    }

    private FeedbackExceptionSolutionBean buildBean(FeedbackExceptionSolution entity) {
        FeedbackExceptionSolutionBean bean = new FeedbackExceptionSolutionBean();
        BeanUtils.copyProperties(entity, bean);
        return bean;
    }
}

package com.ralvalor.mdp.feedback.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionBean;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionSolutionBean;

import java.util.List;

/**
 * @Description: 异常上报接口（终端上报应用异常，开发者查看、解决）
 */
public interface FeedbackExceptionService {

    /**
     * 上报一条异常：应用须已上架，异常归应用的开发者
     */
    void reportException(FeedbackExceptionBean bean);

    /**
     * 上报多条异常，全部成功或全部失败
     */
    void reportException(List<FeedbackExceptionBean> beans);

    /**
     * 按条件分页获取异常
     */
    List<FeedbackExceptionBean> listExceptionForManager(FeedbackExceptionBean bean, PageBean pageBean);

    /**
     * 分页获取上报给开发者（appOwnerId）的异常
     */
    List<FeedbackExceptionBean> listExceptionForMe(FeedbackExceptionBean bean, PageBean pageBean);

    /**
     * 开发者（appOwnerId）未读的异常数
     */
    int countExceptionUnread(FeedbackExceptionBean bean);

    /**
     * 解决异常：只有应用的开发者可以解决
     */
    void solveException(FeedbackExceptionSolutionBean bean);

    /**
     * 获取单个异常
     */
    FeedbackExceptionBean getException(String exceptionId);

    /**
     * 异常标为已读
     */
    void markFeedbackException(FeedbackExceptionBean bean);

    /**
     * 分页获取异常的解决方案
     */
    List<FeedbackExceptionSolutionBean> listExceptionSolution(FeedbackExceptionSolutionBean bean, PageBean pageBean);

    /**
     * 获取单个解决方案
     */
    FeedbackExceptionSolutionBean getExceptionSolution(String solutionId);
}

package com.ralvalor.mdp.feedback.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;

import java.util.List;

/**
 * @Description: 意见反馈接口（终端用户反馈，开发者及管理员查看、回复）
 */
public interface FeedbackService {

    /**
     * 提交反馈：应用须已上架，反馈给应用的开发者
     *
     * @param bean 反馈信息（含附件）
     */
    void feedback(FeedbackBean bean);

    /**
     * 分页获取反馈用户自己的反馈，附每条反馈终端未读的回复数
     */
    List<FeedbackBean> listMyFeedback(FeedbackBean bean, PageBean pageBean);

    /**
     * 按条件分页获取反馈
     */
    List<FeedbackBean> listFeedbackForManager(FeedbackBean bean, PageBean pageBean);

    /**
     * 分页获取反馈给开发者（appOwnerId）的反馈，附每条反馈开发者未读的回复数
     */
    List<FeedbackBean> listFeedbackForMe(FeedbackBean bean, PageBean pageBean);

    /**
     * 回复反馈
     */
    void reply(FeedbackReplyBean bean);

    /**
     * 终端分页获取反馈的回复，回复标为终端已读
     */
    List<FeedbackReplyBean> listMamReply(FeedbackReplyBean bean, PageBean pageBean);

    /**
     * 分页获取反馈的回复
     */
    List<FeedbackReplyBean> listReply(FeedbackReplyBean bean, PageBean pageBean);

    /**
     * 终端获取单个反馈，不改变已读状态
     */
    FeedbackBean getMamFeedback(String feedbackId);

    /**
     * 开发者获取单个反馈，反馈及其回复标为开发者已读
     */
    FeedbackBean getMdpFeedback(String feedbackId);

    /**
     * 管理员获取单个反馈，反馈及其回复标为管理员已读
     */
    FeedbackBean getPamsFeedback(String feedbackId);

    /**
     * 获取单个回复
     */
    FeedbackReplyBean getReply(String replyId);

    /**
     * 删除反馈及其回复（记录删除人）
     */
    void deleFeedback(FeedbackBean bean);

    /**
     * 删除回复（记录删除人）
     */
    void delFbReply(FeedbackReplyBean bean);

    /**
     * 反馈的未读回复数
     *
     * @param bean 反馈
     * @param tag  读者：MAM终端、MDP开发者、PAMS管理员
     */
    int countFbReplyUnread(FeedbackBean bean, String tag);

    /**
     * 更新反馈
     */
    void updateFeed(FeedbackBean feedbackBean);

    /**
     * 反馈填上应用LOGO地址
     */
    List<FeedbackBean> fullFeedBackWithLogo(List<FeedbackBean> feedbackList);

    /**
     * 反馈填上应用LOGO地址
     */
    FeedbackBean fullFeedBackWithLogo(FeedbackBean feedbackBean);

    /**
     * 更新回复
     */
    void updateReply(FeedbackReplyBean replyBean);
}

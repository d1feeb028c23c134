/*
 * Extends the feedback entity with values for list queries and display. These cover sort order,
 * client type, date and exclusive timestamp ranges, a fuzzy text term, attached files, reply
 * counts and a logo path. None of these fields has a column mapping, and the class holds no logic
 * beyond accessors.
 */
package com.ralvalor.mdp.feedback.bean;

import com.ralvalor.mdp.feedback.entity.Feedback;

import java.util.List;

/**
 * <p>Description: 意见反馈业务对象.</p>
 */
public class FeedbackBean extends Feedback {

    private static final long serialVersionUID = 1946205873316044672L;

    /** 排序 **/
    private String order;

    /** 客户端类型：1终端（附件给文件ID），其它给下载地址 **/
    private int clientType;

    /** 反馈日期起（yyyy-MM-dd） **/
    private String dateStart;

    /** 反馈日期止（yyyy-MM-dd） **/
    private String dateEnd;

    /** 反馈时间起（不含） **/
    private Long timestampStart;

    /** 反馈时间止（不含） **/
    private Long timestampEnd;

    /** 模糊查询内容 **/
    private String queryContent;

    /** 附件 **/
    private List<FeedbackFileBean> feedbackFiles;

    /** 未读回复数 **/
    private String replyCount;

    /** 回复总数 **/
    private String totalCount;

    /** 应用LOGO地址 **/
    private String appLogoFilePath;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * A primitive int, so an unset client type reads 0. That is not the terminal value 1, so it
     * falls under the download-address case.
     */
    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * Kept as text in yyyy-MM-dd form, unlike the Long bounds beside it. Nothing here parses or
     * checks the format.
     */
    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     * A boxed Long, so it stays null when unset, unlike clientType. Both timestamp bounds exclude
     * the endpoint itself.
     */
    public Long getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(Long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public Long getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(Long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public List<FeedbackFileBean> getFeedbackFiles() {
        return feedbackFiles;
    }

    public void setFeedbackFiles(List<FeedbackFileBean> feedbackFiles) {
        this.feedbackFiles = feedbackFiles;
    }

    /**
     * The unread and total reply counts are held as strings, not numbers.
     */
    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getAppLogoFilePath() {
        return appLogoFilePath;
    }

    public void setAppLogoFilePath(String appLogoFilePath) {
        this.appLogoFilePath = appLogoFilePath;
    }
}

/*
 * Maps an application exception reported from a terminal into T_MDP_FEEDBACK_EXCEPTION. It stores
 * copies of the app's name, package, version and owner ID, plus the reporting user. Unlike
 * Feedback, the version fields and the reporting user may be null. Here isUnread is a plain flag,
 * '1' unread and '0' read, rather than a sum. FeedbackExceptionSolution rows point back to a row
 * here through their exceptionId.
 */
package com.ralvalor.mdp.feedback.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Description: 终端上报的应用异常.</p>
 */
@Entity
@Table(name = "T_MDP_FEEDBACK_EXCEPTION")
public class FeedbackException extends MdpBaseEntity {

    private static final long serialVersionUID = -6129873045517730921L;

    /** 异常ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "EXCEPTION_ID", length = 32)
    private String exceptionId;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 应用名称 **/
    @Column(name = "APP_NAME", length = 128, nullable = false)
    private String appName;

    /** 应用包名 **/
    @Column(name = "APP_PACKAGE_NAME", length = 256, nullable = false)
    private String appPackageName;

    /** 应用版本代码 **/
    @Column(name = "APP_VERSION_CODE", length = 32)
    private String appVersionCode;

    /** 应用版本名称 **/
    @Column(name = "APP_VERSION_NAME", length = 48)
    private String appVersionName;

    /** 应用开发者ID **/
    @Column(name = "APP_OWNER_ID", length = 32, nullable = false)
    private String appOwnerId;

    /** 上报用户ID **/
    @Column(name = "FEEDBACK_USER_ID", length = 32)
    private String feedbackUserId;

    /** 上报用户名称 **/
    @Column(name = "FEEDBACK_USER_NAME", length = 64)
    private String feedbackUserName;

    /** 异常信息 **/
    @Column(name = "EXCEPTION_CONTENT", length = 4000, nullable = false)
    private String exceptionContent;

    /** 上报时间 **/
    @Column(name = "FEEDBACK_TIMESTAMP", nullable = false)
    private Long feedbackTimestamp;

    /** 未读标志：1未读、0已读 **/
    @Column(name = "IS_UNREAD", length = 2, nullable = false)
    private String isUnread;

    /**
     * Generated on save as a 32-character UUID string, matching the 32-character EXCEPTION_ID
     * column on solutions.
     */
    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Optional here, though required on Feedback, so a report without version data can still be
     * stored.
     */
    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppOwnerId() {
        return appOwnerId;
    }

    public void setAppOwnerId(String appOwnerId) {
        this.appOwnerId = appOwnerId;
    }

    /**
     * May be null, as may feedbackUserName, so a report need not name a user.
     */
    public String getFeedbackUserId() {
        return feedbackUserId;
    }

    public void setFeedbackUserId(String feedbackUserId) {
        this.feedbackUserId = feedbackUserId;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }

    /**
     * Required, and the column holds at most 4000 characters.
     */
    public String getExceptionContent() {
        return exceptionContent;
    }

    public void setExceptionContent(String exceptionContent) {
        this.exceptionContent = exceptionContent;
    }

    /**
     * Shares the FEEDBACK_TIMESTAMP column name with Feedback and is likewise a required Long.
     */
    public Long getFeedbackTimestamp() {
        return feedbackTimestamp;
    }

    public void setFeedbackTimestamp(Long feedbackTimestamp) {
        this.feedbackTimestamp = feedbackTimestamp;
    }

    /**
     * Declared not null, so a report must carry '1' or '0' when saved.
     */
    public String getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(String isUnread) {
        this.isUnread = isUnread;
    }
}

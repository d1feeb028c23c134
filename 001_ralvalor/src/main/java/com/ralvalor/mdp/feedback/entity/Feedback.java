/*
 * Maps one user feedback record on an application in T_MDP_FEEDBACK. Alongside the app ID it
 * stores copies of the app's name, package, version, install time and owner. Times are Long
 * timestamps, not dates. Read state is one short string holding a sum of flags, and a row counts
 * as deleted once delPersonId is filled, rather than being removed.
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
 * <p>Description: 意见反馈.</p>
 */
@Entity
@Table(name = "T_MDP_FEEDBACK")
public class Feedback extends MdpBaseEntity {

    private static final long serialVersionUID = -3405471582637194811L;

    /** 反馈ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "FEEDBACK_ID", length = 32)
    private String feedbackId;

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
    @Column(name = "APP_VERSION_CODE", length = 32, nullable = false)
    private String appVersionCode;

    /** 应用版本名称 **/
    @Column(name = "APP_VERSION_NAME", length = 48, nullable = false)
    private String appVersionName;

    /** 应用安装时间 **/
    @Column(name = "APP_INSTALL_TIMESTAMP", nullable = false)
    private Long appInstallTimestamp;

    /** 应用开发者ID **/
    @Column(name = "APP_OWNER_ID", length = 32, nullable = false)
    private String appOwnerId;

    /** 应用开发者名称 **/
    @Column(name = "APP_OWNER_NAME", length = 64)
    private String appOwnerName;

    /** 反馈用户ID **/
    @Column(name = "FEEDBACK_USER_ID", length = 32, nullable = false)
    private String feedbackUserId;

    /** 反馈用户名称 **/
    @Column(name = "FEEDBACK_USER_NAME", length = 64, nullable = false)
    private String feedbackUserName;

    /** 反馈类型 **/
    @Column(name = "FEEDBACK_TYPE", length = 32, nullable = false)
    private String feedbackType;

    /** 反馈选项（FEEDBACK字典代码，逗号分隔） **/
    @Column(name = "OPTIONS", length = 256)
    private String options;

    /** 反馈选项名称 **/
    @Column(name = "OPTIONS_DESC", length = 1024)
    private String optionsDesc;

    /** 反馈内容 **/
    @Column(name = "DESCRIPTION", length = 2048)
    private String description;

    /** 反馈时间 **/
    @Column(name = "FEEDBACK_TIMESTAMP", nullable = false)
    private Long feedbackTimestamp;

    /** 修改时间 **/
    @Column(name = "MODIFY_TIMESTAMP", nullable = false)
    private Long modifyTimestamp;

    /** 已读标志：1终端、2开发者、4管理员已读之和 **/
    @Column(name = "IS_UNREAD", length = 2)
    private String isUnread;

    /** 反馈人类型：1终端用户 **/
    @Column(name = "USER_FLAG", length = 2)
    private String userFlag;

    /** 删除人ID，未删除为空 **/
    @Column(name = "DEL_PERSON_ID", length = 32)
    private String delPersonId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * appId is required, as are the name, package, version, install time and owner ID stored
     * beside it. Of these app fields, only appOwnerName may be null.
     */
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
     * The version code is stored as a string of up to 32 characters. Ordering by it sorts as text,
     * so '10' comes before '9'.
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

    public Long getAppInstallTimestamp() {
        return appInstallTimestamp;
    }

    public void setAppInstallTimestamp(Long appInstallTimestamp) {
        this.appInstallTimestamp = appInstallTimestamp;
    }

    public String getAppOwnerId() {
        return appOwnerId;
    }

    public void setAppOwnerId(String appOwnerId) {
        this.appOwnerId = appOwnerId;
    }

    public String getAppOwnerName() {
        return appOwnerName;
    }

    public void setAppOwnerName(String appOwnerName) {
        this.appOwnerName = appOwnerName;
    }

    /**
     * The feedback user's ID and name are both declared not null.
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
     * A required string of up to 32 characters; no set of values is fixed in this class.
     */
    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Holds FEEDBACK dictionary codes joined by commas in one 256-character column. optionsDesc
     * carries their names in its own 1024-character column, and this class does not derive one
     * from the other.
     */
    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptionsDesc() {
        return optionsDesc;
    }

    public void setOptionsDesc(String optionsDesc) {
        this.optionsDesc = optionsDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getFeedbackTimestamp() {
        return feedbackTimestamp;
    }

    public void setFeedbackTimestamp(Long feedbackTimestamp) {
        this.feedbackTimestamp = feedbackTimestamp;
    }

    /**
     * Required like feedbackTimestamp, so a new record needs both set before saving.
     */
    public Long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setModifyTimestamp(Long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    /**
     * The value is a sum of read marks: terminal 1, developer 2, administrator 4. Example: read by
     * the terminal and an administrator gives 1 + 4 = 5, and 7 means all three have read it. The
     * two-character column fits the largest sum.
     */
    public String getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(String isUnread) {
        this.isUnread = isUnread;
    }

    /**
     * Only 1, terminal user, is defined by the field comment; the column allows up to two
     * characters.
     */
    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Null means the record is not deleted. A filled value marks it deleted and records who did
     * it.
     */
    public String getDelPersonId() {
        return delPersonId;
    }

    public void setDelPersonId(String delPersonId) {
        this.delPersonId = delPersonId;
    }
}

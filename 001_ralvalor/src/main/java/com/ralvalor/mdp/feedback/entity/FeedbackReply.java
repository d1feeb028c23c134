/*
 * JPA entity for table T_MDP_FEEDBACK_REPLY. Each row is one reply, tied to its feedback by
 * feedbackId and keyed by a generated UUID. It stores the reply text, the replier's ID and name,
 * two Long timestamps, a read-state sum, a replier-type code and a deletion marker. The class has
 * accessors only, so any rules about these values live in the code that calls it.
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
 * <p>Description: 意见反馈的回复.</p>
 */
@Entity
@Table(name = "T_MDP_FEEDBACK_REPLY")
public class FeedbackReply extends MdpBaseEntity {

    /**
     * Fixed serial identifier, so serialized replies stay readable after field changes.
     */
    private static final long serialVersionUID = 7382941056613928475L;

    /** 回复ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "REPLY_ID", length = 32)
    private String replyId;

    /** 反馈ID **/
    @Column(name = "FEEDBACK_ID", length = 32, nullable = false)
    private String feedbackId;

    /** 回复内容 **/
    @Column(name = "CONTENT", length = 2048, nullable = false)
    private String content;

    /** 回复来源 **/
    @Column(name = "REPLY_SOURCE_TYPE", length = 32, nullable = false)
    private String replySourceType;

    /** 回复人ID **/
    @Column(name = "REPLY_USER_ID", length = 32, nullable = false)
    private String replyUserId;

    /** 回复人姓名 **/
    @Column(name = "REPLY_USER_NAME", length = 64, nullable = false)
    private String replyUserName;

    /** 回复时间 **/
    @Column(name = "REPLY_TIMESTAMP", nullable = false)
    private Long replyTimestamp;

    /** 修改时间 **/
    @Column(name = "MODIFY_TIMESTAMP", nullable = false)
    private Long modifyTimestamp;

    /** 已读标志：1终端、2开发者、4管理员已读之和 **/
    @Column(name = "IS_UNREAD", length = 2)
    private String isUnread;

    /** 回复人类型：1终端用户、2开发者、4超级管理员 **/
    @Column(name = "USER_FLAG", length = 2)
    private String userFlag;

    /** 删除人ID，未删除为空 **/
    @Column(name = "DEL_PERSON_ID", length = 32)
    private String delPersonId;

    /**
     * Null until the entity is first saved; Hibernate's uuid strategy then assigns a 32-character
     * hex string.
     */
    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * The column is non-null and limited to 2048 characters, so a reply must have text before it
     * is saved.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Required column of up to 32 characters; this class does not restrict which source codes are
     * stored.
     */
    public String getReplySourceType() {
        return replySourceType;
    }

    public void setReplySourceType(String replySourceType) {
        this.replySourceType = replySourceType;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * Boxed Long, so an unset time is null rather than 0. The column is non-null, so the value
     * must be set before insert.
     */
    public Long getReplyTimestamp() {
        return replyTimestamp;
    }

    public void setReplyTimestamp(Long replyTimestamp) {
        this.replyTimestamp = replyTimestamp;
    }

    /**
     * Also non-null, so a new reply needs a modify time as well, even before it has ever been
     * edited.
     */
    public Long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setModifyTimestamp(Long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    /**
     * The read flags 1, 2 and 4 are distinct powers of two, so every combination gives a unique
     * sum. For example, a reply read by the terminal and the administrator holds "5", and one read
     * by all three holds "7". It is kept as a string in a 2-character column, so code that reads
     * it must parse it before testing single flags.
     */
    public String getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(String isUnread) {
        this.isUnread = isUnread;
    }

    /**
     * Uses the same 1, 2 and 4 codes as the read-flag sum, so a replier's own flag value is one of
     * the terms that can make up isUnread.
     */
    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Nullable; a non-null value marks the reply as deleted by that person.
     */
    public String getDelPersonId() {
        return delPersonId;
    }

    public void setDelPersonId(String delPersonId) {
        this.delPersonId = delPersonId;
    }
}

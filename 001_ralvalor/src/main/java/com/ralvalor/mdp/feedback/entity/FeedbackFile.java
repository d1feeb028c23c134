/*
 * JPA entity for table T_MDP_FEEDBACK_FILE that links one feedback record to one stored file, with
 * an optional second file ID for the main image. The row key is generated by Hibernate's "uuid"
 * strategy. The class holds only plain accessors and no logic.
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
 * <p>Description: 意见反馈的附件（文件服务中的文件）.</p>
 */
@Entity
@Table(name = "T_MDP_FEEDBACK_FILE")
public class FeedbackFile extends MdpBaseEntity {

    /**
     * Fixed serial identifier, so instances serialized before a field change can still be read
     * back.
     */
    private static final long serialVersionUID = 5210649387731640182L;

    /** 反馈附件ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "FEEDBACK_FILE_ID", length = 32)
    private String feedbackFileId;

    /** 反馈ID **/
    @Column(name = "FEEDBACK_ID", length = 32, nullable = false)
    private String feedbackId;

    /** 文件ID **/
    @Column(name = "FILE_ID", length = 128, nullable = false)
    private String fileId;

    /** 主文件ID（原图） **/
    @Column(name = "MAIN_FILE_ID", length = 128)
    private String mainFileId;

    /**
     * Stays null on a new object until it is saved; the uuid generator then fills it with a
     * 32-character hex string, which matches the column length.
     */
    public String getFeedbackFileId() {
        return feedbackFileId;
    }

    public void setFeedbackFileId(String feedbackFileId) {
        this.feedbackFileId = feedbackFileId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * The column is non-null and allows 128 characters, four times the width of the 32-character
     * feedback and row IDs.
     */
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Nullable, unlike fileId, so a row can exist without a main file.
     */
    public String getMainFileId() {
        return mainFileId;
    }

    public void setMainFileId(String mainFileId) {
        this.mainFileId = mainFileId;
    }
}

/*
 * JPA entity for T_APP_OPERATE_RECORD, a log of operations performed on applications. Each row
 * records which app, what kind of operation, a free-text description of up to 4000 characters, who
 * did it and when. The key is a 32-character ID produced by Hibernate's "uuid" strategy on save,
 * so callers leave it null. Operation type and time are required columns, while app ID and user ID
 * may be null.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Title: AppOperateRecord.java</p>
 * <p>Description: 应用操作记录.</p>
 *
 */
@Entity
@Table(name = "T_APP_OPERATE_RECORD")
public class AppOperateRecord extends MdpBaseEntity {

    private static final long serialVersionUID = 757515625624413065L;

    /** 操作记录ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_RECORD_ID", length = 32)
    private String appRecordId;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32)
    private String appId;

    /** 操作类型 **/
    @Column(name = "OPERATE_TYPE", length = 32, nullable = false)
    private String operateType;

    /** 操作描述 **/
    @Column(name = "OPERATE_DESCRIPTION", length = 4000)
    private String operateDescription;

    /** 操作人ID **/
    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    /** 操作时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    public String getAppRecordId() {
        return appRecordId;
    }

    /**
     * Only needed when loading or updating an existing row; a new record gets its ID from the
     * system-uuid generator when it is persisted.
     */
    public void setAppRecordId(String appRecordId) {
        this.appRecordId = appRecordId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * Required column of up to 32 characters; the entity does not restrict which values are
     * allowed.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateDescription() {
        return operateDescription;
    }

    public void setOperateDescription(String operateDescription) {
        this.operateDescription = operateDescription;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stored as java.util.Date rather than milliseconds, and the column is not nullable, so it
     * must be set before saving.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

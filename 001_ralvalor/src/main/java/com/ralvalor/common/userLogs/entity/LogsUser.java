/*
 * Hibernate entity mapped to T_LOGS_USER, with one row per logged user action. The key is produced
 * by Hibernate's uuid generator as a 32-character hex string, which fits the 32-length LOG_ID
 * column. logTime is the field that LogsUserDaoImpl filters and sorts on, newest first, and that
 * it deletes by range.
 */
package com.ralvalor.common.userLogs.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户行为日志
 */
@Entity
@Table(name = "T_LOGS_USER")
public class LogsUser extends MdpBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 日志ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "LOG_ID", length = 32)
    private String logId;

    /**
     * 用户ID
     */
    @Column(name = "USER_ID", length = 32)
    private String userId;

    /**
     * 行为
     */
    @Column(name = "OPERATE", length = 512)
    private String operate;

    /**
     * 时间
     */
    @Column(name = "LOG_TIME")
    private Date logTime;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Date getLogTime() {
        return logTime;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }
}

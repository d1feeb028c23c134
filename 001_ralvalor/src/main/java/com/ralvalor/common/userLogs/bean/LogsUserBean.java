/*
 * Query criteria for user behavior logs: the entity's userId plus an optional time window, with
 * each bound applied by the DAO only when non-null and both bounds inclusive.
 */
package com.ralvalor.common.userLogs.bean;

import com.ralvalor.common.userLogs.entity.LogsUser;

import java.util.Date;

/**
 * 用户行为日志查询条件
 */
public class LogsUserBean extends LogsUser {

    private static final long serialVersionUID = 1L;

    /** 开始时间 */
    private Date beginTime;
    /** 结束时间 */
    private Date endTime;

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}

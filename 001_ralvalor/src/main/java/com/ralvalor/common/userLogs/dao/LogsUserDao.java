/*
 * Persistence for user behavior logs: saving a batch, a filtered paged query with the newest
 * first, and deleting by a time range.
 */
package com.ralvalor.common.userLogs.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.userLogs.bean.LogsUserBean;
import com.ralvalor.common.userLogs.entity.LogsUser;

import java.util.Date;
import java.util.List;

/**
 * 用户行为日志数据操作
 */
public interface LogsUserDao extends MdpBaseDao {

    void saveLogs(List<LogsUser> logs);

    List<LogsUser> queryList(LogsUserBean queryParam, PageBean pageBean);

    void deleteLogsByTime(Date beginTime, Date endTime);
}

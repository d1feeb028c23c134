package com.ralvalor.common.userLogs.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.userLogs.bean.LogsUserBean;

import java.util.List;

/**
 * <p>
 * 用户行为日志接口
 * </p>
 */
public interface LogsUserService {

    /**
     * 新增用户日志
     * @param logsUser
     */
    void addLogs(List<LogsUserBean> logsUser);

    /**
     * 获取用户日志
     * @param log
     * @return
     */
    List<LogsUserBean> getLogsList(LogsUserBean log, PageBean page);

    /**
     * 获取用户日志
     * @param logsUser
     * @return
     */
    List<LogsUserBean> getLogsList(LogsUserBean logsUser);

    /**
     * 删除用户日志
     * @param logsUser
     */
    void deleteLogs(LogsUserBean logsUser);
}

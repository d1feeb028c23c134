/*
 * Stores, pages through and deletes user behaviour log records by passing them between the
 * LogsUserBean form used by callers and the LogsUser form the DAO works with. Saving hands the DAO
 * a view of the beans typed as entities. Reading copies each entity's properties into a fresh
 * bean. Deleting goes by a time range and needs both of its ends.
 */
package com.ralvalor.common.userLogs.service.impl;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.userLogs.bean.LogsUserBean;
import com.ralvalor.common.userLogs.dao.LogsUserDao;
import com.ralvalor.common.userLogs.entity.LogsUser;
import com.ralvalor.common.userLogs.service.LogsUserService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户行为日志实现类
 * </p>
 */
@Service
public class LogsUserServiceImpl implements LogsUserService {

    @Autowired
    private LogsUserDao dao;

    /**
     * 新增用户日志
     * @param logsUser
     */
    @Override
    @Transactional
    public void addLogs(List<LogsUserBean> logsUser) {
        // Guava's Lists.transform builds a lazy view, not a copy, so the DAO reads each element
        // through the function at the moment it iterates.
        dao.saveLogs(Lists.transform(logsUser, new Function<LogsUserBean,LogsUser>(){
            @Override
            public LogsUser apply(LogsUserBean logsUserBean){
                // This compiles only because LogsUserBean is a subtype of LogsUser, so each bean
                // is passed on as is.
                return logsUserBean;
            }
        }));
    }

    /**
     * 获取用户日志
     * @param queryParam
     * @return
     */
    @Override
    public List<LogsUserBean> getLogsList(LogsUserBean queryParam,PageBean pageBean) {
        List<LogsUser> datalist = dao.queryList(queryParam,pageBean);
        // The view is lazy, so every get on the result runs the function again and builds a new
        // bean; changes made to an element fetched earlier are not kept.
        List<LogsUserBean> result = Lists.transform(datalist, new Function<LogsUser, LogsUserBean>() {
            @Override
            public LogsUserBean apply(LogsUser logsUser) {
                LogsUserBean one = new LogsUserBean();
                BeanUtils.copyProperties(logsUser,one);
                return one;
            }
        });
        return result;
    }

    /**
     * 获取用户日志
     * @param queryParam
     * @return
     */
    @Override
    public List<LogsUserBean> getLogsList(LogsUserBean queryParam) {
        // Passes a null PageBean to the two-argument overload.
        return getLogsList(queryParam, null);
    }

    @Override
    @Transactional
    public void deleteLogs(LogsUserBean logsUser) {
        // The check runs before the DAO is called, so a range missing either end deletes nothing.
        if(logsUser.getEndTime() == null || logsUser.getBeginTime() == null){
            throw new IllegalArgumentException("开始时间,结束时间均不能为空!");
        }
       dao.deleteLogsByTime(logsUser.getBeginTime(),logsUser.getEndTime());
    }
}

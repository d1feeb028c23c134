/*
 * Builds HQL for user behavior logs on the shared mdpBaseDaoHelper. The filtered query pairs a
 * count statement with a select that has the same conditions, both using positional parameters.
 */
package com.ralvalor.common.userLogs.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.userLogs.bean.LogsUserBean;
import com.ralvalor.common.userLogs.dao.LogsUserDao;
import com.ralvalor.common.userLogs.entity.LogsUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LogsUserDaoImpl extends MdpAbsBaseDao implements LogsUserDao {

    @Override
    public void saveLogs(List<LogsUser> logs) {
        // One create call per entry; an empty list writes nothing.
        for (LogsUser one : logs) {
            mdpBaseDaoHelper.create(one);
        }
    }

    @Override
    public List<LogsUser> queryList(LogsUserBean queryParam, PageBean pageBean) {
        // The "1 = 1" seed lets every optional condition be appended uniformly as " and ...".
        StringBuilder where = new StringBuilder(" where 1 = 1");
        List<Object> values = new ArrayList<Object>();
        if (queryParam.getUserId() != null) {
            where.append(" and userId = ?");
            values.add(queryParam.getUserId());
        }
        if (queryParam.getBeginTime() != null) {
            where.append(" and logTime >= ?");
            values.add(queryParam.getBeginTime());
        }
        if (queryParam.getEndTime() != null) {
            where.append(" and logTime <= ?");
            values.add(queryParam.getEndTime());
        }
        // Both statements share one where clause and values array, so the count and the page
        // always match; for example, userId u1 with only beginTime gives "where 1 = 1 and userId =
        // ? and logTime >= ?" with the values [u1, begin].
        return (List<LogsUser>) mdpBaseDaoHelper.getListByHQL("select count(*) from LogsUser" + where,
                "from LogsUser" + where + " order by logTime desc", values.toArray(), pageBean);
    }

    @Override
    public void deleteLogsByTime(Date beginTime, Date endTime) {
        // Both bounds are inclusive and required here, unlike in queryList.
        mdpBaseDaoHelper.updateByHql("delete from LogsUser where logTime >= ? and logTime <= ?",
                new Object[]{beginTime, endTime});
    }
}

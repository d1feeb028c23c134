/*
 * Declares access to app operation records: one AppOperateRecord by id, or a paged list filtered
 * by an AppOperateRecordBean.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppOperateRecordBean;
import com.ralvalor.mdp.app.entity.AppOperateRecord;

import java.util.List;

public interface AppOperateRecordDao extends MdpBaseDao {

    public AppOperateRecord getObjectById(String id);

    public List<AppOperateRecord> getListByHql(AppOperateRecordBean appOperateRecordBean, PageBean page);
}

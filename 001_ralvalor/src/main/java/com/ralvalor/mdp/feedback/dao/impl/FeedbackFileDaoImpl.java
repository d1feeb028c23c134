/*
 * Looks up feedback file records, by id or as a filtered, paged list ordered by fileId.
 * getListByHql builds HQL plus a matching positional parameter list through buildQuerySql. It
 * hands a count query, the list query, the parameters and the PageBean to the inherited
 * mdpBaseDaoHelper.
 */
package com.ralvalor.mdp.feedback.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.feedback.bean.FeedbackFileBean;
import com.ralvalor.mdp.feedback.dao.FeedbackFileDao;
import com.ralvalor.mdp.feedback.entity.FeedbackFile;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：反馈文件表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FeedbackFileDaoImpl extends MdpAbsBaseDao implements FeedbackFileDao {

    private static final Logger log = LoggerFactory.getLogger(FeedbackFileDaoImpl.class);

    @Override
    public FeedbackFile getObjectById(String id) {
        // Primary-key lookup through the inherited helper, cast to FeedbackFile.
        FeedbackFile entity = (FeedbackFile) super.mdpBaseDaoHelper.getObjectById(FeedbackFile.class, id);
        return entity;
    }

    @Override
    public List<FeedbackFile> getListByHql(FeedbackFileBean bean, PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // 1=1 lets each filter start with "and"; an empty bean matches every file record.
        hqlStr.append("from FeedbackFile obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, bean);
        // Fixed ascending order by fileId; the bean supplies no ordering.
        hqlStr.append("order by obj.fileId");
        // The count query reuses the full HQL behind this prefix, so it counts exactly the rows
        // the filters select.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<FeedbackFile> entityList = (List<FeedbackFile>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each non-blank id adds an equality condition and its value in matching order; setting only
     * feedbackId returns every file row of that one feedback item.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList, FeedbackFileBean entityBean) {
        //反馈文件Id
        if (StringUtils.isNotBlank(entityBean.getFeedbackFileId())) {
            hqlStr.append("and obj.feedbackFileId = ? ");
            paramList.add(entityBean.getFeedbackFileId());
        }
        //反馈/建议ID
        if (StringUtils.isNotBlank(entityBean.getFeedbackId())) {
            hqlStr.append("and obj.feedbackId = ? ");
            paramList.add(entityBean.getFeedbackId());
        }
        //主文件ID
        if (StringUtils.isNotBlank(entityBean.getMainFileId())) {
            hqlStr.append("and obj.mainFileId = ? ");
            paramList.add(entityBean.getMainFileId());
        }
        //文件ID
        if (StringUtils.isNotBlank(entityBean.getFileId())) {
            hqlStr.append("and obj.fileId = ? ");
            paramList.add(entityBean.getFileId());
        }
    }

}

/*
 * Looks up solution records for exception feedback, by id or as a filtered, paged list.
 * getListByHql builds HQL and a matching positional parameter list through buildQuerySql and
 * orders by newest solutionTimestamp first. It then passes a count query, the list query, the
 * parameters and the PageBean to the inherited mdpBaseDaoHelper.
 */
package com.ralvalor.mdp.feedback.dao.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.feedback.bean.FeedbackExceptionSolutionBean;
import com.ralvalor.mdp.feedback.dao.FeedbackExceptionSolutionDao;
import com.ralvalor.mdp.feedback.entity.FeedbackExceptionSolution;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @类功能说明：异常反馈解决方案表DAO实现类
 */
@SuppressWarnings("unchecked")
@Repository
public class FeedbackExceptionSolutionDaoImpl extends MdpAbsBaseDao implements FeedbackExceptionSolutionDao {

    private static final Logger log = LoggerFactory.getLogger(FeedbackExceptionSolutionDaoImpl.class);

    @Override
    public FeedbackExceptionSolution getObjectById(String id) {
        // Primary-key lookup through the inherited helper, cast to the solution entity type.
        FeedbackExceptionSolution entity = (FeedbackExceptionSolution) super.mdpBaseDaoHelper
            .getObjectById(FeedbackExceptionSolution.class, id);
        return entity;
    }

    @Override
    public List<FeedbackExceptionSolution> getListByHql(FeedbackExceptionSolutionBean bean,
                                                        PageBean pageBean) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // 1=1 lets each optional condition start with "and"; with no filter set, every solution
        // record matches and only paging limits the result.
        hqlStr.append("from FeedbackExceptionSolution obj where 1=1 ");
        buildQuerySql(hqlStr, paramList, bean);
        // The order is fixed here; no caller-supplied order is read from the bean.
        hqlStr.append("order by obj.solutionTimestamp desc");
        // The count query is this prefix plus the full HQL, so it uses the same filters and
        // parameters as the list query.
        String sCount = "select count(*) ";
        log.debug(hqlStr.toString());
        List<FeedbackExceptionSolution> entityList = (List<FeedbackExceptionSolution>) super.mdpBaseDaoHelper
            .getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(), paramList.toArray(), pageBean);
        return entityList;
    }

    /**
     * Each non-blank field adds one "?" condition and one value in step so positions line up;
     * blank or null fields add nothing.
     */
    private void buildQuerySql(StringBuffer hqlStr, List<Object> paramList,
                               FeedbackExceptionSolutionBean entityBean) {
        //exceptionId
        if (StringUtils.isNotBlank(entityBean.getExceptionId())) {
            hqlStr.append("and obj.exceptionId = ? ");
            paramList.add(entityBean.getExceptionId());
        }
        //solutionId
        if (StringUtils.isNotBlank(entityBean.getSolutionId())) {
            hqlStr.append("and obj.solutionId = ? ");
            paramList.add(entityBean.getSolutionId());
        }
        //solutionUserId
        if (StringUtils.isNotBlank(entityBean.getSolutionUserId())) {
            hqlStr.append("and obj.solutionUserId = ? ");
            paramList.add(entityBean.getSolutionUserId());
        }
        //solutionUserName
        if (StringUtils.isNotBlank(entityBean.getSolutionUserName())) {
            // The user name must match exactly; no wildcard is added, unlike a like search.
            hqlStr.append("and obj.solutionUserName = ? ");
            paramList.add(entityBean.getSolutionUserName());
        }
        //解决状态
        if (StringUtils.isNotBlank(entityBean.getSolveState())) {
            hqlStr.append("and obj.solveState = ? ");
            paramList.add(entityBean.getSolveState());
        }
    }

}

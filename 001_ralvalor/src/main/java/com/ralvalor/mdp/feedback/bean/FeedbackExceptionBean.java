/*
 * Extends the reported-exception entity with a sort order and a yyyy-MM-dd date range, all as
 * plain strings. It adds no logic and no column mappings.
 */
package com.ralvalor.mdp.feedback.bean;

import com.ralvalor.mdp.feedback.entity.FeedbackException;

/**
 * <p>Description: 异常上报业务对象.</p>
 */
public class FeedbackExceptionBean extends FeedbackException {

    private static final long serialVersionUID = 3358102974462750196L;

    /** 排序 **/
    private String order;

    /** 上报日期起（yyyy-MM-dd） **/
    private String dateStart;

    /** 上报日期止（yyyy-MM-dd） **/
    private String dateEnd;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * This range has only the date-string form, with no timestamp bounds as on the feedback beans.
     */
    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}

/*
 * Maps a solution recorded for a reported exception in T_MDP_FEEDBACK_EXCEPTION_SOLUTION. It is
 * tied to that exception only by the exceptionId value, with no mapped association. Besides the
 * content it stores a solve state, the solver and a Long solution timestamp. Every column is
 * required except solutionUserName.
 */
package com.ralvalor.mdp.feedback.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Description: 异常的解决方案.</p>
 */
@Entity
@Table(name = "T_MDP_FEEDBACK_EXCEPTION_SOLUTION")
public class FeedbackExceptionSolution extends MdpBaseEntity {

    private static final long serialVersionUID = 2871904465381257716L;

    /** 解决方案ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "SOLUTION_ID", length = 32)
    private String solutionId;

    /** 异常ID **/
    @Column(name = "EXCEPTION_ID", length = 32, nullable = false)
    private String exceptionId;

    /** 解决方案 **/
    @Column(name = "SOLUTION_CONTENT", length = 2048, nullable = false)
    private String solutionContent;

    /** 解决状态：1已解决 **/
    @Column(name = "SOLVE_STATE", length = 2, nullable = false)
    private String solveState;

    /** 解决人ID **/
    @Column(name = "SOLUTION_USER_ID", length = 32, nullable = false)
    private String solutionUserId;

    /** 解决人姓名 **/
    @Column(name = "SOLUTION_USER_NAME", length = 64)
    private String solutionUserName;

    /** 解决时间 **/
    @Column(name = "SOLUTION_TIMESTAMP", nullable = false)
    private Long solutionTimestamp;

    public String getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    /**
     * No unique constraint is declared on this column, so several solutions may carry the same
     * exceptionId.
     */
    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    /**
     * Required and limited to 2048 characters, half the 4000 allowed for the exception content.
     */
    public String getSolutionContent() {
        return solutionContent;
    }

    public void setSolutionContent(String solutionContent) {
        this.solutionContent = solutionContent;
    }

    /**
     * Only '1', solved, is defined by the field comment; the column accepts any value of up to two
     * characters.
     */
    public String getSolveState() {
        return solveState;
    }

    public void setSolveState(String solveState) {
        this.solveState = solveState;
    }

    /**
     * The solver's ID is required, while the name beside it may be null.
     */
    public String getSolutionUserId() {
        return solutionUserId;
    }

    public void setSolutionUserId(String solutionUserId) {
        this.solutionUserId = solutionUserId;
    }

    public String getSolutionUserName() {
        return solutionUserName;
    }

    public void setSolutionUserName(String solutionUserName) {
        this.solutionUserName = solutionUserName;
    }

    public Long getSolutionTimestamp() {
        return solutionTimestamp;
    }

    public void setSolutionTimestamp(Long solutionTimestamp) {
        this.solutionTimestamp = solutionTimestamp;
    }
}

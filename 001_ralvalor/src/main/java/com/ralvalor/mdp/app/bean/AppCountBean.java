/*
 * Extends AppCount with per-app comment statistics: name, type, score, comment count, a medium
 * count and good and bad rates. It also holds a count and score as BigDecimal for rows of a
 * grouped statistics query. Nothing is computed here; every value is stored as supplied.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppCount;

import java.math.BigDecimal;

/**
 * <p>Title: AppCountBean.java</p>
 * <p>Description: 应用评论统计业务对象.</p>
 *
 */
public class AppCountBean extends AppCount {

    private static final long serialVersionUID = 2285284051295143267L;

    /** 应用名称 **/
    private String appName;

    /** 应用标志名称 **/
    private String appType;

    /** 评分 **/
    private double score;

    /** 评论数 **/
    private Long count;

    /** 中评数 **/
    private int medium;

    /** 好评率（%） **/
    private float goodReplyRate;

    /** 差评率（%） **/
    private float badReplyRate;

    /** 按评分分组的评论数（统计查询结果） **/
    private BigDecimal countBigDecimal;

    /** 分组的评分（统计查询结果） **/
    private BigDecimal scoreBigDecimal;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * score, medium and both rates are primitives, so an unset bean reports 0 rather than null,
     * while the boxed count stays null.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    /**
     * Held as float, so a rate keeps only about seven significant digits.
     */
    public float getGoodReplyRate() {
        return goodReplyRate;
    }

    public void setGoodReplyRate(float goodReplyRate) {
        this.goodReplyRate = goodReplyRate;
    }

    public float getBadReplyRate() {
        return badReplyRate;
    }

    public void setBadReplyRate(float badReplyRate) {
        this.badReplyRate = badReplyRate;
    }

    /**
     * This BigDecimal pair is separate from count and score; neither pair is converted into the
     * other by this class.
     */
    public BigDecimal getCountBigDecimal() {
        return countBigDecimal;
    }

    public void setCountBigDecimal(BigDecimal countBigDecimal) {
        this.countBigDecimal = countBigDecimal;
    }

    public BigDecimal getScoreBigDecimal() {
        return scoreBigDecimal;
    }

    public void setScoreBigDecimal(BigDecimal scoreBigDecimal) {
        this.scoreBigDecimal = scoreBigDecimal;
    }
}

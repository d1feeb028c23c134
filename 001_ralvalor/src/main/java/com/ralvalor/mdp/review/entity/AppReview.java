/*
 * Maps one user review of an app to a row of T_MDP_APP_REVIEW through JPA annotations on the
 * fields, so Hibernate reads and writes the fields directly. The class holds the score, text,
 * platform, reviewer name and several flag and bookkeeping columns, and has no behaviour beyond
 * plain getters and setters. Columns marked nullable=false must be filled before the entity is
 * saved.
 */
package com.ralvalor.mdp.review.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="T_MDP_APP_REVIEW")
public class AppReview implements Serializable{
	    /**
	     * These are String constants rather than an enum, and statisticsFlag is an unrestricted
	     * String, so nothing in this class limits it to these two values.
	     */
	    public final static String  STATISTICS_FLAG_YES = "1";  //统计

	    public final static String  STATISTICS_FLAG_NO = "0";  //不统计

		/**
		 * This has the same value as in AppReviewReply, and changing it makes instances serialized
		 * earlier fail to deserialize.
		 */
		private static final long serialVersionUID = -84552010713984038L;
		/**
		 * Hibernate's uuid generator fills arId with a 32-character hex string on persist, which
		 * matches the column length of 32.
		 */
		@Id
		@GeneratedValue(generator="system-uuid")
		@GenericGenerator(name="system-uuid",strategy="uuid")
		@Column(name = "AR_ID", length=32)
	    private String arId;
		
		@Column(name = "APP_ID",length=32,nullable=false)
		private String appId;
		
		@Column(name = "APP_VERSION",length=64,nullable=false)
		private String appVersion;
		
		/**
		 * The score is a Float, and precision and scale only shape the column definition Hibernate
		 * generates; they do not round the Java value.
		 */
		@Column(name = "AR_SCORE",precision=15, scale=2,nullable=false)
		private Float arScore;
		
		/**
		 * The length only sizes the column in generated DDL, and text over 512 characters is not
		 * checked or cut in this class.
		 */
		@Column(name = "AR_CONTENT",length=512)
	    private String arContent;
		
		@Column(name = "APP_PLATFORM",length=8)
	    private String appPlatform;
		
		@Column(name = "AR_NOTE",length=256)
	    private String arNote;
		
		@Column(name = "AR_REVIEWER_NAME",length=64,nullable=false)
	    private String arReviewerName;
	    
		@Column(name = "STATISTICS_FLAG",length=8,nullable=false)
	    private String statisticsFlag;
	    
	    @Column(name = "if_enable",length=32,nullable=false)
	    private String ifEnable;
	    
	    @Column(name = "create_date",nullable=false)
		private Date createDate;
	    
	    /**
	     * This is kept as a separate numeric column next to createDate, and nothing here keeps the
	     * two in agreement.
	     */
	    @Column(name = "TIMESTAMP",nullable=false)
	    private Long timestamp;
	    
	    @Column(name = "creator_id",length=32,nullable=false)
	    private String creatorId;
	    
	    @Column(name = "AR_OPTIONS",length=100)
	    private String arOptions;
	    
	    @Column(name = "AR_OPTIONS_DESC",length=4000)
	    private String arOptionsDesc;	
	    
	    /**
	     * In JPA, length applies only to string columns, so it does not bound this Long. The
	     * column is non-null, but the field starts as null until set.
	     */
	    @Column(name = "READ",length=1,nullable = false)
	   	private Long read;
	    
	    @Column(name = "DEL_PERSON_ID",length=32)
	   	private String delPersonId;
	    
		public String getArId() {
			return arId;
		}

		public void setArId(String arId) {
			this.arId = arId;
		}

		public String getIfEnable() {
			return ifEnable;
		}

		public void setIfEnable(String ifEnable) {
			this.ifEnable = ifEnable;
		}

		/**
		 * This returns the stored Date itself, not a copy, so a caller that mutates it changes the
		 * entity's state.
		 */
		public Date getCreateDate() {
			return createDate;
		}

		public void setCreateDate(Date createDate) {
			this.createDate = createDate;
		}

		public String getCreatorId() {
			return creatorId;
		}

		public void setCreatorId(String creatorId) {
			this.creatorId = creatorId;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public Float getArScore() {
			return arScore;
		}

		public void setArScore(Float arScore) {
			this.arScore = arScore;
		}

		public String getArContent() {
			return arContent;
		}

		public void setArContent(String arContent) {
			this.arContent = arContent;
		}

		public String getAppPlatform() {
			return appPlatform;
		}

		public void setAppPlatform(String appPlatform) {
			this.appPlatform = appPlatform;
		}

		public String getArNote() {
			return arNote;
		}

		public void setArNote(String arNote) {
			this.arNote = arNote;
		}

		public String getArReviewerName() {
			return arReviewerName;
		}

		public void setArReviewerName(String arReviewerName) {
			this.arReviewerName = arReviewerName;
		}

		public String getStatisticsFlag() {
			return statisticsFlag;
		}

		public void setStatisticsFlag(String statisticsFlag) {
			this.statisticsFlag = statisticsFlag;
		}

		public Long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(Long timestamp) {
			this.timestamp = timestamp;
		}

		public String getArOptions() {
			return arOptions;
		}

		public void setArOptions(String arOptions) {
			this.arOptions = arOptions;
		}

		public String getArOptionsDesc() {
			return arOptionsDesc;
		}

		public void setArOptionsDesc(String arOptionsDesc) {
			this.arOptionsDesc = arOptionsDesc;
		}

		public Long getRead() {
			return read;
		}

		public void setRead(Long read) {
			this.read = read;
		}

		public String getDelPersonId() {
			return delPersonId;
		}

		public void setDelPersonId(String delPersonId) {
			this.delPersonId = delPersonId;
		}
	    
}

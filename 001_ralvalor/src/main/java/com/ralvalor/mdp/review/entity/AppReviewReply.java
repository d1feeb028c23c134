/*
 * Maps one reply to an app review onto a row of T_MDP_APP_REVIEW_REPLY, with plain getters and
 * setters and no other behaviour. A reply refers to its review by the arId string and, optionally,
 * to another record by originArrId, next to origin columns for an author id, name and user flag.
 * The deletion and origin columns are nullable. The review and app ids, content, replier name,
 * creator, ifEnable, createDate, timestamp and read are not.
 */
package com.ralvalor.mdp.review.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="T_MDP_APP_REVIEW_REPLY")
public class AppReviewReply implements Serializable{
	
	/**
	 * This is the same value as in AppReview, even though the two classes are unrelated serial
	 * types.
	 */
	private static final long serialVersionUID = -84552010713984038L;
		/**
		 * Hibernate's uuid generator assigns a 32-character hex id on persist, which matches the
		 * column length.
		 */
		@Id
		@GeneratedValue(generator="system-uuid")
		@GenericGenerator(name="system-uuid",strategy="uuid")
		@Column(name = "ARR_ID",length=32)
	    private String arrId;
		
		/**
		 * This is a plain column, not a JPA relationship, so Hibernate neither checks that the
		 * review exists nor changes replies when a review changes.
		 */
		@Column(name = "AR_ID",length=32,nullable=false)
		private String arId;
		
		/**
		 * The app id is stored on the reply itself as well as on the review, and nothing here
		 * keeps the two values equal.
		 */
		@Column(name = "APP_ID",length=32,nullable=false)
		private String appId;
		
		/**
		 * Unlike the review's content column, reply content is non-null.
		 */
		@Column(name = "ARR_CONTENT",length=512,nullable=false)
	    private String arrContent;
		
		@Column(name = "APP_PLATFORM",length=8)
	    private String appPlatform;
		
		@Column(name = "ARR_NOTE",length=256)
	    private String arrNote;
		
		@Column(name = "ARR_REPLYER_NAME",length=64,nullable=false)
	    private String arrReplyerName;
		
		@Column(name = "DEL_TIME")
	    private Date delTime;
		
		/**
		 * This column is sized 64 here, while creatorId and AppReview's delPersonId are 32.
		 */
		@Column(name = "DEL_PERSON_ID",length=64)
	    private String delPersonId;
		
		@Column(name = "DEL_PERSON_NAME",length=64)
	    private String delPersonName;
	    
	    @Column(name = "if_enable",length=32,nullable=false)
	    private String ifEnable;
	    
	    @Column(name = "create_date",nullable=false) 
	    @Temporal(TemporalType.TIMESTAMP)
		private Date createDate;
	    
	    @Column(name = "TIMESTAMP",nullable=false)
	    private Long timestamp;
	    
	    @Column(name = "CREATOR_ID",length=32,nullable=false)
	    private String creatorId;
	 
	    /**
	     * All origin fields are nullable, so a reply need not carry any of them.
	     */
	    @Column(name = "ORIGIN_REPLYER_ID",length=32)
	    private String originReplyerId;
	    
	    @Column(name = "ORIGIN_REPLYER_NAME",length=64)
	    private String originReplyerName;
	    
	    /**
	     * Length 21 sizes the column for generated DDL only; the value is not checked here.
	     */
	    @Column(name = "USER_FLAG",length=21)
	   	private String userFlag;
	    
	    @Column(name = "ORIGIN_USER_FLAG",length=21)
	   	private String originUserFlag;
	    
	    /**
	     * This holds an id as a plain string, with no relationship mapping behind it to enforce
	     * that it exists.
	     */
	    @Column(name = "ORIGIN_ARR_ID", length=32)
	    private String originArrId;
	    
	    /**
	     * As in AppReview, length does not bound a Long, and the field is null until set even
	     * though the column is non-null.
	     */
	    @Column(name = "READ",length=1,nullable = false)
	   	private Long read;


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

		public String getArrId() {
			return arrId;
		}

		public void setArrId(String arrId) {
			this.arrId = arrId;
		}

		public String getArrContent() {
			return arrContent;
		}

		public void setArrContent(String arrContent) {
			this.arrContent = arrContent;
		}

		public String getAppPlatform() {
			return appPlatform;
		}

		public void setAppPlatform(String appPlatform) {
			this.appPlatform = appPlatform;
		}

		public String getArrNote() {
			return arrNote;
		}

		public void setArrNote(String arrNote) {
			this.arrNote = arrNote;
		}

		public String getArrReplyerName() {
			return arrReplyerName;
		}

		public void setArrReplyerName(String arrReplyerName) {
			this.arrReplyerName = arrReplyerName;
		}

		/**
		 * This returns the stored Date, not a copy, so mutating it changes the entity.
		 */
		public Date getDelTime() {
			return delTime;
		}

		public void setDelTime(Date delTime) {
			this.delTime = delTime;
		}

		public String getDelPersonId() {
			return delPersonId;
		}

		public void setDelPersonId(String delPersonId) {
			this.delPersonId = delPersonId;
		}

		public String getDelPersonName() {
			return delPersonName;
		}

		public void setDelPersonName(String delPersonName) {
			this.delPersonName = delPersonName;
		}

		public Long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(Long timestamp) {
			this.timestamp = timestamp;
		}

		public String getOriginReplyerId() {
			return originReplyerId;
		}

		public void setOriginReplyerId(String originReplyerId) {
			this.originReplyerId = originReplyerId;
		}

		public String getOriginReplyerName() {
			return originReplyerName;
		}

		public void setOriginReplyerName(String originReplyerName) {
			this.originReplyerName = originReplyerName;
		}

		public String getUserFlag() {
			return userFlag;
		}

		public void setUserFlag(String userFlag) {
			this.userFlag = userFlag;
		}

		public String getOriginArrId() {
			return originArrId;
		}

		public void setOriginArrId(String originArrId) {
			this.originArrId = originArrId;
		}

		public Long getRead() {
			return read;
		}

		public void setRead(Long read) {
			this.read = read;
		}
		
		public String getOriginUserFlag() {
			return originUserFlag;
		}

		public void setOriginUserFlag(String originUserFlag) {
			this.originUserFlag = originUserFlag;
		}
}

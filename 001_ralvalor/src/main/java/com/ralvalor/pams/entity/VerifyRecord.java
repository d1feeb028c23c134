/*
 * Maps one verification action on a person to a row of T_MDP_PMAG_VERIFYRECORD, recording who
 * acted, when, the outcome and any refusal reason. PersonManagerDaoImpl loads these by personId,
 * newest verifyDate first, to build the history.
 */
package com.ralvalor.pams.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * @Filename: VerifyRecord.java
 * @Description: 验证记录表
 */
@Entity
@Table(name="T_MDP_PMAG_VERIFYRECORD")
public class VerifyRecord implements Serializable{

	private static final long serialVersionUID = 5931110733196497732L;
	/** 通行证审核记录ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name="verify_record_id", length = 32)
	private String verifyRecordId;
	/** 开发者ID */
	@Column(name="person_id",   length = 32, nullable = false)
	private String personId;
	/** 审核人的ID */
	@Column(name="verify_person_id",   length = 32, nullable = false)
	private String verifyPersonId;
	/** 拒绝理由 */
	@Column(name="refuse_reason",   length = 1024)
	private String refuseReason;
	/** 操作时间 */
	@Column(name="verify_date",    nullable = false)
	private Date verifyDate;
	/** 操作状态 0未通过，1通过 */
	@Column(name="verify_state",  length = 2, nullable = false)
	private String verifyState;
	/** 记录类型 0初审记录，1重新审批 */
	@Column(name="verify_type",  length = 2, nullable = false)
	private String verifyType;
	
	/**
	 * Assigned by Hibernate's uuid generator when the record is saved, so it is null on a new
	 * instance.
	 */
	public String getVerifyRecordId() {
		return verifyRecordId;
	}

	public void setVerifyRecordId(String verifyRecordId) {
		this.verifyRecordId = verifyRecordId;
	}

	/**
	 * The key PersonManagerDaoImpl filters on; the column mapping requires it.
	 */
	public String getPersonId() {
		return personId;
	}
	
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
	public String getVerifyPersonId() {
		return verifyPersonId;
	}
	
	public void setVerifyPersonId(String verifyPersonId) {
		this.verifyPersonId = verifyPersonId;
	}
	
	public String getRefuseReason() {
		return refuseReason;
	}
	
	/**
	 * The only column here declared nullable; every other column except the generated id must be
	 * set before the record is saved.
	 */
	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}
	
	public Date getVerifyDate() {
		return verifyDate;
	}
	
	/**
	 * Drives the newest-first ordering of the history query.
	 */
	public void setVerifyDate(Date verifyDate) {
		this.verifyDate = verifyDate;
	}
	
	public String getVerifyState() {
		return verifyState;
	}
	
	/**
	 * Stored as a string of up to two characters; Department keeps its own verifyState with a
	 * different set of codes.
	 */
	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}
	
	public String getVerifyType() {
		return verifyType;
	}
	
	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

}

/*
 * JPA entity for table T_TMP_APP_RES, one row per app resource group in a request. The key
 * appResId is a 32-character UUID string that Hibernate's "uuid" generator fills in on persist, so
 * new rows leave it null. The mapping declares every other column not null. Column widths are 32
 * characters, except the owner name, which has 64.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
* @Description:用户审批临时表
*/

@Entity
@Table(name = "T_TMP_APP_RES")
public class TmpAppRes extends MdpBaseEntity{

	private static final long serialVersionUID = -4997551785264645663L;

	/**
	 * 用户申请应用资源审批临时表
	 */

	@Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_RES_ID", length = 32)
	private String appResId;
	
	/**
	 * Identifier of the request this row belongs to. It is stored in a 32-character column and may
	 * not be null.
	 */
	@Column(name = "APPLY_ID", nullable = false, length = 32)
	private String applyId;

	/**
	 * Kept as free text up to 32 characters. The code does not restrict it to a fixed set of
	 * values.
	 */
	@Column(name = "CHANGE_TYPE", nullable = false, length = 32)
	private String changeType;

	@Column(name = "APP_ID", nullable = false, length = 32)
	private String appId;

	@Column(name = "RES_GROUP_ID", nullable = false, length = 32)
	private String resGroupId;
	
	/**
	 * The name gets only 32 characters, while the owner name below gets 64. A longer group name
	 * will not fit the column.
	 */
	@Column(name = "RES_GROUP_NAME", nullable = false, length = 32)
	private String resGroupName;
	
	/**
	 * The owner's ID and name are stored here alongside the group ID, so a row can be shown
	 * without a join.
	 */
	@Column(name = "RES_OWER_ID", nullable = false, length = 32)
	private String resOwerId;
	
	@Column(name = "RES_OWER_NAME", nullable = false, length = 64)
	private String resOwerName;


	public String getAppResId() {
		return appResId;
	}

	public void setAppResId(String appResId) {
		this.appResId = appResId;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getResGroupId() {
		return resGroupId;
	}

	public void setResGroupId(String resGroupId) {
		this.resGroupId = resGroupId;
	}

	public String getResGroupName() {
		return resGroupName;
	}

	public void setResGroupName(String resGroupName) {
		this.resGroupName = resGroupName;
	}

	public String getResOwerId() {
		return resOwerId;
	}

	public void setResOwerId(String resOwerId) {
		this.resOwerId = resOwerId;
	}

	public String getResOwerName() {
		return resOwerName;
	}

	public void setResOwerName(String resOwerName) {
		this.resOwerName = resOwerName;
	}

}

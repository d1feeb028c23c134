package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * APP资源表
 *
 */
@Entity
@Table(name = "T_APP_RES")
public class AppRes extends MdpBaseEntity {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 8982456254388037301L;

	/**
	 * APP_RES ID
	 */
	@Id
	@Column(name = "APP_RES_ID", length = 32)
	private String appResId;

	/**
	 * APP ID
	 */
	@Column(name = "APP_ID", length = 32, nullable = false)
	private String appId;

	/**
	 * 资源组ID
	 */
	@Column(name = "RES_GROUP_ID", length = 32, nullable = false)
	private String resGroupId;

	/**
	 * 资源组名称
	 */
	@Column(name = "RES_GROUP_NAME", length = 32, nullable = false)
	private String resGroupName;

	/**
	 * 资源归属ID
	 */
	@Column(name = "RES_OWER_ID", length = 32, nullable = false)
	private String resOwerId;

	/**
	 * 资源归属名称
	 */
	@Column(name = "RES_OWER_NAME", length = 64, nullable = false)
	private String resOwerName;

	/**
	 * @return the appResId
	 */
	public String getAppResId() {
		return appResId;
	}

	/**
	 * @param appResId
	 *            the appResId to set
	 */
	public void setAppResId(String appResId) {
		this.appResId = appResId;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return the resGroupId
	 */
	public String getResGroupId() {
		return resGroupId;
	}

	/**
	 * @param resGroupId
	 *            the resGroupId to set
	 */
	public void setResGroupId(String resGroupId) {
		this.resGroupId = resGroupId;
	}

	/**
	 * @return the resGroupName
	 */
	public String getResGroupName() {
		return resGroupName;
	}

	/**
	 * @param resGroupName
	 *            the resGroupName to set
	 */
	public void setResGroupName(String resGroupName) {
		this.resGroupName = resGroupName;
	}

	/**
	 * @return the resOwerId
	 */
	public String getResOwerId() {
		return resOwerId;
	}

	/**
	 * @param resOwerId
	 *            the resOwerId to set
	 */
	public void setResOwerId(String resOwerId) {
		this.resOwerId = resOwerId;
	}

	/**
	 * @return the resOwerName
	 */
	public String getResOwerName() {
		return resOwerName;
	}

	/**
	 * @param resOwerName
	 *            the resOwerName to set
	 */
	public void setResOwerName(String resOwerName) {
		this.resOwerName = resOwerName;
	}

}

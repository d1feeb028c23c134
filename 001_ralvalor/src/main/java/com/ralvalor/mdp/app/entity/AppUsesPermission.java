package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * APP所需权限表
 * 
 */
@Entity
@Table(name = "T_APP_USES_PERMISSION")
public class AppUsesPermission extends MdpBaseEntity {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 308209576380445987L;
	/**
	 * APP所需权限ID
	 */
	@Id
	@Column(name = "APP_USES_PERMISSION_ID", length = 32)
	private String appUsesPermissionId;
	/**
	 * APP_ID
	 */
	@Column(name = "APP_ID", length = 32, nullable = false)
	private String appId;
	/**
	 * 所需权限
	 */
	@Column(name = "USES_PERMISSION", length = 160, nullable = false)
	private String usesPermission;

	/**
	 * @return the appUsesPermissionId
	 */
	public String getAppUsesPermissionId() {
		return appUsesPermissionId;
	}

	/**
	 * @param appUsesPermissionId
	 *            the appUsesPermissionId to set
	 */
	public void setAppUsesPermissionId(String appUsesPermissionId) {
		// No generator is mapped, so this value is the primary key and must be set, at most 32
		// characters, before persisting.
		this.appUsesPermissionId = appUsesPermissionId;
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
		// Nothing here checks the value; a null or one over 32 characters fails only when the row
		// is written.
		this.appId = appId;
	}

	/**
	 * @return the usesPermission
	 */
	public String getUsesPermission() {
		return usesPermission;
	}

	/**
	 * @param usesPermission
	 *            the usesPermission to set
	 */
	public void setUsesPermission(String usesPermission) {
		// The column is non-null and holds at most 160 characters.
		this.usesPermission = usesPermission;
	}

}

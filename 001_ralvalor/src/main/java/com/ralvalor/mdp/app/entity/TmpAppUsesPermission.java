/*
 * JPA entity for T_TMP_APP_USES_PERMISSION, a staging table used during review that records the
 * permissions an application uses. Each row is tied to one review by its apply ID. A change type
 * marks each permission: "0" unchanged, "1" added, "-1" removed, stored as a string. The key is a
 * Hibernate-generated UUID; apply ID, change type and permission name (up to 160 characters) are
 * required, while app ID may be null.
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
 * <p>Title: TmpAppUsesPermission.java</p>
 * <p>Description: 审核临时表：应用使用的权限.</p>
 *
 */
@Entity
@Table(name = "T_TMP_APP_USES_PERMISSION")
public class TmpAppUsesPermission extends MdpBaseEntity {

    private static final long serialVersionUID = -2312190399875798926L;

    /** 应用权限ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_USES_PERMISSION_ID", length = 32)
    private String appUsesPermissionId;

    /** APP审核ID **/
    @Column(name = "APPLY_ID", length = 32, nullable = false)
    private String applyId;

    /** 变更类型（0不变,1新增,-1删除） **/
    @Column(name = "CHANGE_TYPE", length = 32, nullable = false)
    private String changeType;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32)
    private String appId;

    /** 使用的权限 **/
    @Column(name = "USES_PERMISSION", length = 160, nullable = false)
    private String usesPermission;

    public String getAppUsesPermissionId() {
        return appUsesPermissionId;
    }

    public void setAppUsesPermissionId(String appUsesPermissionId) {
        this.appUsesPermissionId = appUsesPermissionId;
    }

    public String getApplyId() {
        return applyId;
    }

    /**
     * Groups all the permission rows that belong to one review submission.
     */
    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getChangeType() {
        return changeType;
    }

    /**
     * Stored as text, so comparisons must use the strings "0", "1" and "-1", not numbers.
     */
    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUsesPermission() {
        return usesPermission;
    }

    public void setUsesPermission(String usesPermission) {
        this.usesPermission = usesPermission;
    }
}

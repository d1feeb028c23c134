/*
 * JPA entity for T_APP_TAG, a named label for applications that also records the creating user's
 * ID and name and a creation Date. The key is a Hibernate-generated UUID; the tag name (up to 64
 * characters) and the creation time are required. AppTagServiceImpl uses the name as the lookup
 * key when adding. If a tag with that name already exists, it returns that tag instead of
 * inserting another.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Title: AppTag.java</p>
 * <p>Description: 应用标签.</p>
 *
 */
@Entity
@Table(name = "T_APP_TAG")
public class AppTag extends MdpBaseEntity {

    private static final long serialVersionUID = -414868649991189689L;

    /** 应用标签ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_TAG_ID", length = 32)
    private String appTagId;

    /** 应用标签名称 **/
    @Column(name = "APP_TAG_NAME", length = 64, nullable = false)
    private String appTagName;

    /** 创建用户ID **/
    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    /** 创建用户名称 **/
    @Column(name = "CREATE_USER_NAME", length = 64)
    private String createUserName;

    /** 创建时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    public String getAppTagId() {
        return appTagId;
    }

    public void setAppTagId(String appTagId) {
        this.appTagId = appTagId;
    }

    public String getAppTagName() {
        return appTagName;
    }

    /**
     * No unique constraint is mapped on the name; duplicates are avoided by the name lookup in
     * addOrGetAppTag.
     */
    public void setAppTagName(String appTagName) {
        this.appTagName = appTagName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    /**
     * Kept alongside the user ID so the creator can be shown without a lookup.
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Required column; addOrGetAppTag fills it with the current time.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

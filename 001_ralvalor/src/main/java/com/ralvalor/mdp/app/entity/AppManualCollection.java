/*
 * JPA entity for T_USER_COLLECTION_MANUAL, with one row for each person who has saved an
 * application's manual. Each row links a person ID to an app ID and carries a millisecond
 * timestamp. No generator is declared on the key, so ID must be assigned before persisting.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Title: AppManualCollection.java</p>
 * <p>Description: 用户收藏的应用使用手册.</p>
 *
 */
@Entity
@Table(name = "T_USER_COLLECTION_MANUAL")
public class AppManualCollection extends MdpBaseEntity {

    private static final long serialVersionUID = 2982594507113860621L;

    /** 收藏ID **/
    @Id
    @Column(name = "ID", length = 32)
    private String id;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 收藏人ID **/
    @Column(name = "PERSON_ID", length = 32, nullable = false)
    private String personId;

    /** 收藏时间（毫秒） **/
    @Column(name = "CREATE_TIME")
    private Long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Required column of length 32, the same width as AppManual's key, which is the application
     * ID.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Required column; both link columns must be set before insert or the database rejects the
     * row.
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}

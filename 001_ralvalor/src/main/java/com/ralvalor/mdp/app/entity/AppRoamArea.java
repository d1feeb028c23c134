/*
 * JPA entity for T_APP_ROAM_AREA, recording which administrative divisions an application may be
 * roamed to. Each row pairs an app ID with a division code. The row ID is a Hibernate-generated
 * UUID, and both link columns are required. The division code has the same 32-character width as
 * RoamingDivision's key.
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
 * <p>Title: AppRoamArea.java</p>
 * <p>Description: 应用可漫游区域.</p>
 *
 */
@Entity
@Table(name = "T_APP_ROAM_AREA")
public class AppRoamArea extends MdpBaseEntity {

    private static final long serialVersionUID = 3033666475049525495L;

    /** ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ID", length = 32)
    private String id;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 行政区划编码 **/
    @Column(name = "DIVISION_CODE", length = 32, nullable = false)
    private String divisionCode;

    /** 创建时间（毫秒） **/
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

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    /**
     * An app with several roam areas has one row per division code.
     */
    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Epoch milliseconds as a Long, following the same convention as AppManual.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}

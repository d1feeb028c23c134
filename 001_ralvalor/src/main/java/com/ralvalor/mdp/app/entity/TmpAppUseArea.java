/*
 * JPA entity for T_TMP_APP_USE_AREA, a staging table used during review that pairs an application
 * ID with an area ID. There is one row per area. The key is a Hibernate-generated UUID and both
 * link columns are required. Unlike TmpAppUsesPermission it carries no apply ID or change type, so
 * its rows are tied to the app alone.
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
 * <p>Title: TmpAppUseArea.java</p>
 * <p>Description: 审核临时表：应用使用区域.</p>
 *
 */
@Entity
@Table(name = "T_TMP_APP_USE_AREA")
public class TmpAppUseArea extends MdpBaseEntity {

    private static final long serialVersionUID = 3816126243104450888L;

    /** ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ID", length = 32)
    private String id;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 区域ID **/
    @Column(name = "AREA_ID", length = 32, nullable = false)
    private String areaId;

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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}

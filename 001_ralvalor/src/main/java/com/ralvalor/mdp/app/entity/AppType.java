/*
 * JPA entity for T_APP_TYPE, a category that applications are grouped under. It holds a display
 * name, an icon file name, a sort position, the creator, and creation and modification Dates. The
 * key is a Hibernate-generated UUID. AppTypeServiceImpl manages the timestamps: on create both are
 * set to the same instant; on update modifyTime is refreshed and the stored createTime is kept.
 * Create also rejects an empty or already used type name.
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
 * <p>Title: AppType.java</p>
 * <p>Description: 应用类型.</p>
 *
 */
@Entity
@Table(name = "T_APP_TYPE")
public class AppType extends MdpBaseEntity {

    private static final long serialVersionUID = 4376794828832354369L;

    /** 应用类型ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_TYPE_ID", length = 32)
    private String appTypeId;

    /** 应用类型名称 **/
    @Column(name = "TYPE_NAME", length = 64, nullable = false)
    private String typeName;

    /** 类型图标文件名称 **/
    @Column(name = "TYPE_LOGO_FILE_NAME", length = 64)
    private String typeLogoFileName;

    /** 排列顺序 **/
    @Column(name = "TYPE_SEQUENCE")
    private Integer typeSequence;

    /** 创建用户ID **/
    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    /** 创建时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    /** 修改时间 **/
    @Column(name = "MODIFY_TIME")
    private Date modifyTime;

    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeLogoFileName() {
        return typeLogoFileName;
    }

    public void setTypeLogoFileName(String typeLogoFileName) {
        this.typeLogoFileName = typeLogoFileName;
    }

    public Integer getTypeSequence() {
        return typeSequence;
    }

    /**
     * Nullable Integer used as the ordering position; the entity itself enforces no range or
     * uniqueness.
     */
    public void setTypeSequence(Integer typeSequence) {
        this.typeSequence = typeSequence;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Required column; updateAppTypeInfo puts the stored value back after copying bean properties,
     * so a caller's createTime never changes it.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * Nullable column; the service sets it on create and on every update.
     */
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}

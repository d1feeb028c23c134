/*
 * Maps one row of T_APP_BANNER, a banner record tied to an application by appId. The record holds
 * three picture file names, an optional note, a display order number, creator details and a
 * disable value. The key appBannerId is filled by Hibernate's uuid generator when the entity is
 * first saved. The other fields are plain properties behind getters and setters, with no further
 * logic.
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
*
* <p>Title: AppBanner.java</p>
* <p>Description: 应用商店广告.</p>
*
*/
@Entity
@Table(name = "T_APP_BANNER")
public class AppBanner extends MdpBaseEntity {

    /**
     * This fixed value keeps Java serialization compatible across builds of this class; changing
     * it makes previously serialized banners unreadable.
     */
    private static final long serialVersionUID = -5033299072544184734L;

    /** 应用广告ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_BANNER_ID", length = 32)
    private String appBannerId;
    
    /** 广告图片L **/
    @Column(name = "PIC_FILE_NAME_L", nullable = false)
    private String picFileNameL;
    
    /** 广告图片M **/
    @Column(name = "PIC_FILE_NAME_M", nullable = false)
    private String picFileNameM;
    
    /** 广告图片H **/
    @Column(name = "PIC_FILE_NAME_H", nullable = false)
    private String picFileNameH;

    /** 所属应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;

    /** 广告说明 **/
    @Column(name = "AD_NOTE", length = 512)
    private String bannerNote;

    /** 广告顺序 **/
    @Column(name = "ORDERNUM", length = 5, nullable = false)
    private Integer orderNum;

    /** 创建时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    /** 创建用户ID **/
    @Column(name = "CREATE_USER_ID", length = 32, nullable = false)
    private String createUserId;

    /** 创建用户名称 **/
    @Column(name = "CREATE_USER_NAME", length = 64, nullable = false)
    private String createUserName;

    /** 保存状态 **/
    @Column(name = "DISABLE", length = 64, nullable = false)
    private String disable;

    /**
     * This is null until the entity has been persisted, at which point the uuid generator assigns
     * a 32-character string that fits the column length.
     */
    public String getAppBannerId() {
        return appBannerId;
    }

    public void setAppBannerId(String appBannerId) {
        this.appBannerId = appBannerId;
    }

    /**
     * All three picture names are mapped NOT NULL, so each of the L, M and H variants must be set
     * before a banner is saved.
     */
    public String getPicFileNameL() {
        return picFileNameL;
    }

    public void setPicFileNameL(String picFileNameL) {
        this.picFileNameL = picFileNameL;
    }

    public String getPicFileNameM() {
        return picFileNameM;
    }

    public void setPicFileNameM(String picFileNameM) {
        this.picFileNameM = picFileNameM;
    }

    public String getPicFileNameH() {
        return picFileNameH;
    }

    public void setPicFileNameH(String picFileNameH) {
        this.picFileNameH = picFileNameH;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBannerNote() {
        return bannerNote;
    }

    public void setBannerNote(String bannerNote) {
        this.bannerNote = bannerNote;
    }

    /**
     * orderNum is mapped NOT NULL; the length attribute on its column applies only to string
     * columns under JPA, so it does not limit the number.
     */
    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * disable is a String mapped NOT NULL, and nothing in this class restricts which values it may
     * hold.
     */
    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }
}

/*
 * Persists one screenshot change in T_TMP_APP_PICTURE, linking an apply ID and an app ID to a
 * screenshot ID, a change type, and the file's name and size. Hibernate's uuid strategy generates
 * each row's own primary key, so the same screenshot ID may appear in many rows. Every column is
 * declared non-null.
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
 * 审核临时截图表
 *
 */
@Entity
@Table(name = "T_TMP_APP_PICTURE")
public class TmpAppPicture extends MdpBaseEntity {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1269788513903645348L;

    /**
     * Declared before the identifier but is not the key. It holds a reference of up to 32
     * characters and must be set before insert because the column is non-null.
     */
    @Column(name = "APPLY_ID",length = 32,nullable = false)
    private String applyId;
    /**
     * 审核APP截图ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "TMP_APP_PICTURE_ID",length = 32,nullable = false)
    private String tmpAppPictureId;

    /**
     * APP截图ID
     */
    @Column(name = "APP_PICTURE_ID",length = 32,nullable = false)
    private String appPictureId;

    /**
     * 修改类型
     */
    @Column(name = "CHANGE_TYPE",length = 32,nullable = false)
    private String changeType;

    /**
     * APP ID
     */
    @Column(name = "APP_ID",length = 32,nullable = false)
    private String appId;

    /**
     * 截图文件名称
     */
    @Column(name = "PICTURE_FILE_NAME",length = 128,nullable = false)
    private String pictureFileName;

    /**
     * 截图文件大小
     */
    @Column(name = "PICTURE_FILE_SIZE",length = 12,nullable = false)
    private String pictureFileSize;

    
    
    
    public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	/**
	 * Stays null until Hibernate assigns a 32-character hex UUID on persist, which fits the column
	 * length of 32.
	 */
	public String getTmpAppPictureId() {
        return tmpAppPictureId;
    }

    public void setTmpAppPictureId(String tmpAppPictureId) {
        this.tmpAppPictureId = tmpAppPictureId;
    }

    public String getAppPictureId() {
        return appPictureId;
    }

    public void setAppPictureId(String appPictureId) {
        this.appPictureId = appPictureId;
    }

    public String getChangeType() {
        return changeType;
    }

    /**
     * Accepts any string of up to 32 characters. Nothing here checks it against a set of allowed
     * change types.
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

    public String getPictureFileName() {
        return pictureFileName;
    }

    public void setPictureFileName(String pictureFileName) {
        this.pictureFileName = pictureFileName;
    }

    public String getPictureFileSize() {
        return pictureFileSize;
    }

    /**
     * The size is kept as text of up to 12 characters, so callers must format and parse any
     * numeric value themselves.
     */
    public void setPictureFileSize(String pictureFileSize) {
        this.pictureFileSize = pictureFileSize;
    }
}

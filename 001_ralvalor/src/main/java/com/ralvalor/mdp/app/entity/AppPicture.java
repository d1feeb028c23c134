package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * APP截图表
 *
 */
@Entity
@Table(name = "T_APP_PICTURE")
public class AppPicture extends MdpBaseEntity {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -5297051149064692551L;

	/**
	 * APP截图ID
	 */
	@Id
	@Column(name = "APP_PICTURE_ID", length = 32, nullable = false)
	private String appPictureId;

	/**
	 * APP ID
	 */
	@Column(name = "APP_ID", length = 32, nullable = false)
	private String appId;

	/**
	 * 截图文件名称
	 */
	@Column(name = "PICTURE_FILE_NAME", length = 128, nullable = false)
	private String pictureFileName;

	/**
	 * 截图文件大小
	 */
	@Column(name = "PICTURE_FILE_SIZE", length = 12, nullable = false)
	private String pictureFileSize;

	/**
	 * @return the appPictureId
	 */
	public String getAppPictureId() {
		return appPictureId;
	}

	/**
	 * @param appPictureId
	 *            the appPictureId to set
	 */
	public void setAppPictureId(String appPictureId) {
		this.appPictureId = appPictureId;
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
	 * @return the pictureFileName
	 */
	public String getPictureFileName() {
		return pictureFileName;
	}

	/**
	 * @param pictureFileName
	 *            the pictureFileName to set
	 */
	public void setPictureFileName(String pictureFileName) {
		this.pictureFileName = pictureFileName;
	}

	/**
	 * @return the pictureFileSize
	 */
	public String getPictureFileSize() {
		return pictureFileSize;
	}

	/**
	 * @param pictureFileSize
	 *            the pictureFileSize to set
	 */
	public void setPictureFileSize(String pictureFileSize) {
		this.pictureFileSize = pictureFileSize;
	}

}

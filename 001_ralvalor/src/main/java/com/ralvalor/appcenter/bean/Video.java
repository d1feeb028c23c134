/*
 * Serializable pair of a video address and its cover image.
 */
package com.ralvalor.appcenter.bean;

import java.io.Serializable;

/**
 * 应用视频
 */
public class Video implements Serializable {

	/**
	 * Explicit serialization id, fixed so field changes do not alter it.
	 */
	private static final long serialVersionUID = 1L;

	/** 视频地址 */
	private String appVideoUrl;
	/** 视频封面图片 */
	private String appVideoImage;

	public String getAppVideoUrl() {
		return appVideoUrl;
	}

	public void setAppVideoUrl(String appVideoUrl) {
		this.appVideoUrl = appVideoUrl;
	}

	public String getAppVideoImage() {
		return appVideoImage;
	}

	public void setAppVideoImage(String appVideoImage) {
		this.appVideoImage = appVideoImage;
	}
}

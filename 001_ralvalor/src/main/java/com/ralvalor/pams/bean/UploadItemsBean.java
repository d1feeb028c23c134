/*
 * Extends the person bean with the vendor logo files that arrive as Spring multipart parts when a
 * person registration or edit form is submitted.
 */
package com.ralvalor.pams.bean;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 人员注册、修改时提交的人员信息
 */
public class UploadItemsBean extends MDPPerson {

	private static final long serialVersionUID = 1L;

	/** 厂商Logo文件 */
	private List<MultipartFile> vendorsLogo;

	/**
	 * Null when the form has no logo parts bound to this property.
	 */
	public List<MultipartFile> getVendorsLogo() {
		return vendorsLogo;
	}

	public void setVendorsLogo(List<MultipartFile> vendorsLogo) {
		this.vendorsLogo = vendorsLogo;
	}
}

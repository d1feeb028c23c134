/*
 * Extends the base document with four display fields a search result carries: a jump link, a type
 * display name, reply text and the owning application's logo. Each field is held through a plain
 * getter and setter.
 */
package com.ralvalor.mdp.ftr.bean;

public class ComDocumentQueryBean extends ComDocument {
	
	/**
	 * 资源跳转地址
	 */
	private String docUrl ;
	
	/**
	 * 资源类型显示名称
	 */
	private String docTypeName ;
	
	/**
	 * 回复内容
	 */
	private String replyContext;
	
	/**
	 * 所属应用的logo
	 */
	private String appLogo;

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

	public String getDocTypeName() {
		return docTypeName;
	}

	public void setDocTypeName(String docTypeName) {
		this.docTypeName = docTypeName;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public String getReplyContext() {
		return replyContext;
	}

	public void setReplyContext(String replyContext) {
		this.replyContext = replyContext;
	}

}

package com.ralvalor.appcenter.bean;

/**
 * 终端查询应用的请求：应用条件、分页、终端类型及漫游区域
 */
public class ReqPublicAppBean extends ClientAppBean {

	private static final long serialVersionUID = 1L;

	/** 当前页 */
	private int page;
	/** 页面大小 */
	private int rows;
	/** 终端票据 */
	private String token;
	/** 增量查询的起始时间戳 */
	private Long timestampStart;
	/** 只查询新版本 */
	private Boolean newVersion;
	/** 终端类型 */
	private AppClientType clientType;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Long getTimestampStart() {
		return timestampStart;
	}

	public void setTimestampStart(Long timestampStart) {
		this.timestampStart = timestampStart;
	}

	public Boolean getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(Boolean newVersion) {
		this.newVersion = newVersion;
	}

	public AppClientType getClientType() {
		return clientType;
	}

	public void setClientType(AppClientType clientType) {
		this.clientType = clientType;
	}
}

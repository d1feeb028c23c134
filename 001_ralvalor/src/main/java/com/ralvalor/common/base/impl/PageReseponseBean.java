/*
 * Plain holder for a paged answer to third-party callers. It keeps paging numbers, a state, the
 * page data and an error message as bare properties, with no checks and no derived values, so
 * pageCount is whatever the caller sets and is never computed from total and rows.
 */
package com.ralvalor.common.base.impl;

/**
 * 第三方接口的分页响应：PageBean 去掉页面跳转的属性
 */
public class PageReseponseBean {

	private String state;

	private int page;

	private int rows;

	private int total;

	private int pageCount;

	/**
	 * Typed as Object, so the page content can be any list, map or bean.
	 */
	private Object data;

	private String errorMsg;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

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

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}

/*
 * Serializable page of results, holding data plus total and page count, with constructors for data
 * alone or all three.
 */
package com.ralvalor.common.base;

import java.io.Serializable;

/**
 * 可缓存的分页查询结果：数据及其分页信息
 */
public class BSResultPageBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T data;

	private int total;

	private int pageCount;

	/**
	 * No-argument form: data is null and both counts are 0.
	 */
	public BSResultPageBean() {
	}

	/**
	 * Data only: total and pageCount stay 0.
	 */
	public BSResultPageBean(T data) {
		this.data = data;
	}

	public BSResultPageBean(T data, int total, int pageCount) {
		this.data = data;
		this.total = total;
		this.pageCount = pageCount;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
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
}

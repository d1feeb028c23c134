/*
 * Holds a generic PAMS query reply: the Result, the total count as a string, and an array with
 * only the current page. The array length can therefore be smaller than count.
 */
package com.ralvalor.pams.bean;

import java.io.Serializable;

/**
 * 管理平台（PAMS）查询接口的结果：处理结果、总数及当前页数据
 */
public class SynRst<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 处理结果 */
	private Result result;
	/** 总数 */
	private String count;
	/** 当前页数据 */
	private T[] list;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * The total is kept as a string, and this class does not convert it to a number.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public T[] getList() {
		return list;
	}

	public void setList(T[] list) {
		this.list = list;
	}
}

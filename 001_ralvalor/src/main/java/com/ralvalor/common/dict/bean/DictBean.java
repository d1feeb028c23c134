/*
 * Extends the Dict entity with query-only values (a dictionary type, an autocomplete keyword and
 * the current user's ID), so one object can carry both a dictionary row and the criteria used to
 * search for it.
 */
package com.ralvalor.common.dict.bean;

import com.ralvalor.common.dict.entity.Dict;

/**
 * 字典查询条件及显示
 */
public class DictBean extends Dict {

	private static final long serialVersionUID = 1L;

	/**
	 * 字典类型
	 */
	private String dictType;

	/**
	 * 自动补全的关键字
	 */
	private String queryKey;

	/**
	 * 当前用户ID
	 */
	private String userId;

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

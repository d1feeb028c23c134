/*
 * Contract for saving, updating and deleting any Serializable object.
 */
package com.ralvalor.common.base;

import java.io.Serializable;

/**
 * 数据操作基础接口
 */
public interface MdpBaseDao {

	void update(Serializable t);

	Serializable save(Serializable t);

	void delete(Serializable t);
}

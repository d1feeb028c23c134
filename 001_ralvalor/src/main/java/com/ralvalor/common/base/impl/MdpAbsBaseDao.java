/*
 * Abstract base for data-access classes that passes update, save and delete of a serializable
 * entity on to an injected helper, which must be wired before any of these calls.
 */
package com.ralvalor.common.base.impl;

import com.ralvalor.common.base.MdpBaseDaoHelper;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 数据操作基础接口实现
 */
@Repository
public abstract class MdpAbsBaseDao {

	/**
	 * LOGGER
	 */
	public final Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * 基础Dao辅助类
	 */
	@Autowired
	protected MdpBaseDaoHelper mdpBaseDaoHelper;

	public void update(Serializable t) {
		mdpBaseDaoHelper.update(t);

	}
 
	public Serializable save(Serializable t) {
		mdpBaseDaoHelper.create(t);
		// Returns the argument itself, not a value obtained from the helper.
		return t;
	}

	public void delete(Serializable t) {
		mdpBaseDaoHelper.delete(t);
	}
}

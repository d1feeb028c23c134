/*
 * Adds a list of children to a config entry, so a category and the items under it can be returned
 * as one tree.
 */
package com.ralvalor.mdp.syms.bean;

import com.ralvalor.mdp.syms.entity.SystemConfig;

import java.util.List;

/**
 * 系统配置项及其子项
 */
public class SystemConfigBean extends SystemConfig {

	private static final long serialVersionUID = 1L;

	/**
	 * 子项
	 */
	private List<SystemConfigBean> cSystemConfig;

	/**
	 * Returns the list itself, not a copy; changes made by a caller affect this bean.
	 */
	public List<SystemConfigBean> getcSystemConfig() {
		return cSystemConfig;
	}

	public void setcSystemConfig(List<SystemConfigBean> cSystemConfig) {
		this.cSystemConfig = cSystemConfig;
	}
}

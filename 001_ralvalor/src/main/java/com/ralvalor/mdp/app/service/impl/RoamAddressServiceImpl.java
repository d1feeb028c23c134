/*
 * Resolves another region's app-list or app-detail interface by passing the division code and one
 * of two fixed interface codes to RoamingInterfaceDao.getInterface.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.mdp.app.bean.RoamingInterfaceBean;
import com.ralvalor.mdp.app.dao.RoamingInterfaceDao;
import com.ralvalor.mdp.app.service.RoamAddressService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 漫游地址服务：其它区域应用中心的应用列表、应用详情接口地址
 */
@Service
public class RoamAddressServiceImpl implements RoamAddressService {

	/** 应用列表接口代码 */
	public static final String INTERFACE_APP_LIST = "APP_LIST";
	/** 应用详情接口代码 */
	public static final String INTERFACE_APP_DETAIL = "APP_DETAIL";

	/**
	 * Spring injects this DAO, and both lookups go through it.
	 */
	@Autowired
	private RoamingInterfaceDao roamingInterfaceDao;

	@Override
	public RoamingInterfaceBean getRoamList(String divisionCode) {
		// The DAO result is returned unchanged, so a missing record surfaces however the DAO
		// reports it.
		return roamingInterfaceDao.getInterface(divisionCode, INTERFACE_APP_LIST);
	}

	@Override
	public RoamingInterfaceBean getRoamDetail(String divisionCode) {
		return roamingInterfaceDao.getInterface(divisionCode, INTERFACE_APP_DETAIL);
	}
}

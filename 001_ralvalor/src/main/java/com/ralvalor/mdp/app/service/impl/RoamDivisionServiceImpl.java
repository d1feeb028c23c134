/*
 * Spring service that reads roaming divisions from RoamingDivisionDao and returns them as
 * RoamDivisionBean copies. It can fetch one division by code, or all divisions except the local
 * center's.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.mdp.app.bean.RoamDivisionBean;
import com.ralvalor.mdp.app.dao.RoamingDivisionDao;
import com.ralvalor.mdp.app.entity.RoamingDivision;
import com.ralvalor.mdp.app.service.RoamDivisionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 漫游区域服务
 */
@Service
public class RoamDivisionServiceImpl implements RoamDivisionService {

	@Autowired
	private RoamingDivisionDao roamingDivisionDao;

	@Override
	public RoamDivisionBean getByDivisionCode(String divisionCode) {
		RoamingDivision division = roamingDivisionDao.getByDivisionCode(divisionCode);
		return division == null ? null : buildBean(division);
	}

	/**
	 * 可漫游的区域：除本应用中心所在区域（rootId）外的所有区域
	 */
	@Override
	public List<RoamDivisionBean> getAll(String rootId) {
		List<RoamDivisionBean> result = new ArrayList<RoamDivisionBean>();
		for (RoamingDivision division : roamingDivisionDao.getAll()) {
			// Compares each row's code with rootId, so a null rootId excludes nothing; with rootId
			// "A" and rows A, B, C the result holds B and C, in DAO order.
			if (!division.getDivisionCode().equals(rootId)) {
				result.add(buildBean(division));
			}
		}
		return result;
	}

	private RoamDivisionBean buildBean(RoamingDivision division) {
		RoamDivisionBean bean = new RoamDivisionBean();
		BeanUtils.copyProperties(division, bean);
		return bean;
	}
}

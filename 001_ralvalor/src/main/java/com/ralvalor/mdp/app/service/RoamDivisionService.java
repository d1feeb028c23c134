/*
 * Declares two division lookups: a single division by its code, and a list fetched by a root ID.
 */
package com.ralvalor.mdp.app.service;

import com.ralvalor.mdp.app.bean.RoamDivisionBean;

import java.util.List;

/**
 * @Description:行政划分数据接口
 *
 */
public interface RoamDivisionService {

	RoamDivisionBean getByDivisionCode(String divisionCode);

	List<RoamDivisionBean> getAll(String rootId);
}

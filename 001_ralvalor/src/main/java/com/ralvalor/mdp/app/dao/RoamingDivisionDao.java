/*
 * Declares roaming-division reads: one RoamingDivision by division code, or every division.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.mdp.app.entity.RoamingDivision;

import java.util.List;

public interface RoamingDivisionDao extends MdpBaseDao {
    public RoamingDivision getByDivisionCode(String divisonCode);
    
    public List<RoamingDivision> getAll();
}

/*
 * Implements RoamAddressDao with a lookup that returns null for every division, type and area
 * code.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.mdp.app.dao.RoamAddressDao;
import com.ralvalor.mdp.app.entity.RoamingInterface;

public class RoamAddressDaoImpl implements RoamAddressDao {
    @Override
    public RoamingInterface getServiceByDivisionCode(String divisionCode,String typeCode,String areaCode) {
        return null;
    }
}

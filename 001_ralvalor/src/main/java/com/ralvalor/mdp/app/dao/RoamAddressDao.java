/*
 * Looks up one RoamingInterface by division code, location and type.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.mdp.app.entity.RoamingInterface;

public interface RoamAddressDao {
    public RoamingInterface getServiceByDivisionCode(String divisonCode,String location,String type);
}

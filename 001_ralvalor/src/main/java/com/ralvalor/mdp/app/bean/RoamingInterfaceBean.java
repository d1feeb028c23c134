/*
 * Extends RoamingInterface with the name of its administrative division.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.RoamingInterface;

/**
 * <p>Title: RoamingInterfaceBean.java</p>
 * <p>Description: 漫游接口地址业务对象.</p>
 *
 */
public class RoamingInterfaceBean extends RoamingInterface {

    private static final long serialVersionUID = 2794352446380090048L;

    /** 行政区划名称 **/
    private String divisionName;

    /**
     * Stored as given; this class does not look it up from a division code.
     */
    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}

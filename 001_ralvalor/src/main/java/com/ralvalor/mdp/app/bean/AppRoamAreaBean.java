/*
 * Extends AppRoamArea with a list of division codes in which roaming is allowed.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppRoamArea;

import java.util.List;

/**
 * <p>Title: AppRoamAreaBean.java</p>
 * <p>Description: 应用可漫游区域业务对象.</p>
 *
 */
public class AppRoamAreaBean extends AppRoamArea {

    private static final long serialVersionUID = -1176990166094274185L;

    /** 可漫游的行政区划编码集合 **/
    private List<String> divisionCodes;

    /**
     * Returns the stored list itself, so changes made to it show through this bean.
     */
    public List<String> getDivisionCodes() {
        return divisionCodes;
    }

    public void setDivisionCodes(List<String> divisionCodes) {
        this.divisionCodes = divisionCodes;
    }
}

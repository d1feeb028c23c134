/*
 * Holds a page of roaming app results: a list of RoamAppBean entries and an Integer total, kept as
 * plain fields with getters and setters and no checks.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;
import java.util.List;

public class ResAppListBean implements Serializable {


    private List<RoamAppBean> roamAppList;
    private Integer total;

    public List<RoamAppBean> getRoamAppList() {
        return roamAppList;
    }
    public void setRoamAppList(List<RoamAppBean> roamAppList) {
        this.roamAppList = roamAppList;
    }
    public Integer getTotal() {
        return total;
    }
    public void setTotal(Integer total) {
        this.total = total;
    }


}

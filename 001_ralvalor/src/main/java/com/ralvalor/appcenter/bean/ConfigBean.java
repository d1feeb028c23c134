/*
 * Holds two string switches, h5 and roam, each starting at "0" until a setter replaces it.
 */
package com.ralvalor.appcenter.bean;

public class ConfigBean {

    //H5应用开关
    private String h5  = "0";

    //漫游管控开关
    private String roam = "0";

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getRoam() {
        return roam;
    }

    public void setRoam(String roam) {
        this.roam = roam;
    }
}

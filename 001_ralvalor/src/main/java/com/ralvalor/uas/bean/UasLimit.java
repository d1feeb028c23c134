/*
 * Carries a UAS reply to the app power query: a status flag, which the service treats as success
 * when "0", and the list of app limits.
 */
package com.ralvalor.uas.bean;

import java.util.List;

public class UasLimit {
    private String flag;
    private List<UasLimitApp> limits;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<UasLimitApp> getLimits() {
        return limits;
    }

    public void setLimits(List<UasLimitApp> limits) {
        this.limits = limits;
    }
}

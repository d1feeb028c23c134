/*
 * Pairs an application ID with a binding state, and offers a static lookup of the state for one
 * application in a list of such pairs.
 */
package com.ralvalor.uas.bean;

import java.util.List;

/**
 * 人员与应用的绑定关系及其状态
 */
public class UasLimitApp {

    /** 应用ID */
    private String appId;
    /** 绑定状态 */
    private String state;

    /**
     * 应用在权限列表中的状态，不在列表中为"0"
     */
    public static String checkPower(List<UasLimitApp> limitApps, String appId) {
        // A null list is treated like an empty one.
        if (limitApps != null) {
            for (UasLimitApp limitApp : limitApps) {
                // The first entry with a matching non-null appId wins: entries (A,"1") and (A,"2")
                // give "1" for A, and a null appId argument matches nothing.
                if (limitApp.getAppId() != null && limitApp.getAppId().equals(appId)) {
                    return limitApp.getState();
                }
            }
        }
        // An app that is not in the list returns "0", which cannot be told apart from an entry
        // whose state is "0".
        return "0";
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

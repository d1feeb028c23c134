/*
 * Holds the outcome of one health check: a status code taken from MdpConst and, when that code
 * means down, the error that caused it. The two static factories build the up and down forms.
 */
package com.ralvalor.mdp.syms.bean;

import com.ralvalor.common.base.MdpConst;

/**
 * 自检结果类
 *
 */
public class HealthResult {
    private int code;
    private BadHealthError badHealthError;

    public HealthResult() {
    }

    public HealthResult(int code, BadHealthError badHealthError) {
        this.code = code;
        this.badHealthError = badHealthError;
    }

    public static HealthResult UpHealth() {
        // An up result carries no error, so callers must check the code before reading
        // getBadHealthError.
        return new HealthResult(MdpConst.SYSTEM_HEALTH_UP_STATUS, null);
    }

    public static HealthResult DownHealth(BadHealthError badHealthError) {
        return new HealthResult(MdpConst.SYSTEM_HEALTH_DOWN_STATUS, badHealthError);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BadHealthError getBadHealthError() {
        return badHealthError;
    }

    public void setBadHealthError(BadHealthError badHealthError) {
        this.badHealthError = badHealthError;
    }
}

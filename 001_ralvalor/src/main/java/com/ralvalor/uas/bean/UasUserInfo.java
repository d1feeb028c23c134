/*
 * Holds the signed-in user returned when a UAS ticket is verified, as a Serializable bean so it
 * can be kept in a session or in redis. Each field has a plain getter and setter with no checks
 * and no copying, so the two lists stay shared with whoever passed them in.
 */
package com.ralvalor.uas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 终端登录用户：UAS票据验签返回的用户信息（存于session或redis）
 */
public class UasUserInfo implements Serializable {

    /**
     * Kept explicit so stored copies still deserialize after compatible field changes; fields
     * added later read as null.
     */
    private static final long serialVersionUID = 1L;

    /** 人员ID */
    private String id;
    /** 姓名 */
    private String name;
    /** 身份证号 */
    private String identifier;
    /** 有权限的应用包名 */
    private List<String> limits;
    /** 有权限的应用ID */
    private List<String> appIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public List<String> getLimits() {
        return limits;
    }

    /**
     * Here limits holds package names, while appIds holds app ids; the two lists are independent
     * and nothing keeps them aligned.
     */
    public void setLimits(List<String> limits) {
        this.limits = limits;
    }

    public List<String> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<String> appIds) {
        this.appIds = appIds;
    }
}

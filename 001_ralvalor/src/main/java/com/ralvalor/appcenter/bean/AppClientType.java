/*
 * Pairs each client-type constant with a group string and a list of client type codes. Several
 * constants share one group, with three on "mam", five on "mpp" and two on "jx", so the group
 * alone does not pick out one constant. The combined entries list both "1" and "2".
 */
package com.ralvalor.appcenter.bean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 应用-客户端类型
 */
public enum AppClientType {
    /** 终端TF卡 */
    MAM("mam", Arrays.asList(new String[]{"1"})),
    /** MAM_WEB端 */
    MAM_WEB("mam", Arrays.asList(new String[]{"2"})),
    /** 终端TF卡 & MAMEX_WEB端 */
    MAMEX("mam", Arrays.asList(new String[]{"1", "2"})),

    /** MDP地址簿 */
    MDP("mdp", Collections.EMPTY_LIST),

    /** PAMS地址簿 */
    PAMS("pams", Collections.EMPTY_LIST),

    /** 移动应用安全平台 */
    MPP("mpp", Arrays.asList(new String[]{"1"})),
    /** 移动应用安全平台-android */
    MPP_ANDROID("mpp", Arrays.asList(new String[]{"1"})),
    /** 移动应用安全平台-web */
    MPP_WEB("mpp", Arrays.asList(new String[]{"2"})),
    /** 移动应用安全平台-pc */
    MPP_PC("mpp", Arrays.asList(new String[]{"3"})),
    /** MPP_WEB端 & 移动应用安全平台-android */
    MPP_EX("mpp", Arrays.asList(new String[]{"1", "2"})),

    /** 移动应用管理系统 */
    JX("jx", Arrays.asList(new String[]{"1"})),
    /** 移动应用管理系统 & 中小金融卡 */
    JX_EX("jx", Arrays.asList(new String[]{"1", "2"})),

    /** 第三方接入 */
    THIRD("third", Arrays.asList(new String[]{"1"})),

    /** 应用中心 */
    AS("as", Arrays.asList(new String[]{"1", "2"})),

    /** 应用中心( 手动导入 ) */
    APP_MANUAL("appManual", Collections.EMPTY_LIST),

    /** FJ */
    FJ("fj", Arrays.asList(new String[]{"1"})),

    ;


    private List<String> clientTypes;

    private String group;

    /**
     * MPP and MPP_ANDROID are built with equal arguments, so code matching on group and codes
     * cannot tell them apart.
     */
    private AppClientType(String group, List<String> clientTypes) {
        this.group = group;
        this.clientTypes = clientTypes;
    }

    /**
     * Returns the stored list itself. Arrays.asList lists are fixed-size and
     * Collections.EMPTY_LIST is immutable, so add or remove calls on the result throw.
     */
    public List<String> getClientTypes() {
        return clientTypes;
    }

    public String getGroup() {
        return group;
    }
}

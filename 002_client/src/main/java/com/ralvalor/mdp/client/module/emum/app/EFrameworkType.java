/*
 * Enumerates homepage framework choices, where each constant carries a code, a display name and
 * the list of platform values it covers, so Mobile stands for android plus h5 and All adds
 * windows. A static map, filled once at class load, turns a code back into its constant.
 */
package com.ralvalor.mdp.client.module.emum.app;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用首页框架
 */
public enum EFrameworkType {
    Android("android", "安卓", Arrays.asList("android")),
    H5("h5", "h5", Arrays.asList("h5")),
    Mobile("ex", "终端显示类", Arrays.asList("android", "h5")),
    All("all", "全部", Arrays.asList("android", "h5", "windows")),
    ;


    private static final String PARAMETER_NAME = "frameworkType";

    private static final Map<String, EFrameworkType> CODE_MAP = new HashMap<>(8);

    static {
        for (EFrameworkType value : EFrameworkType.values()) {
            CODE_MAP.put(value.getCode(), value);
        }
    }

    private final String code;

    private final String name;

    private final List<String> value;

    EFrameworkType(String code, String name, List<String> value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The list comes from Arrays.asList, so it is fixed-size and any add or remove throws
     * UnsupportedOperationException.
     */
    public List<String> getValue() {
        return value;
    }

    public EFrameworkType mapForCode(String code) {
        return CODE_MAP.get(code);
    }
}

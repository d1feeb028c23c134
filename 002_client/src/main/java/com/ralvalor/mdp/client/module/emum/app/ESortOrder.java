/*
 * Enumerates sort fields for listings, each with the code used as the sort key and a display name;
 * a map filled once at class load resolves a code back to its constant.
 */
package com.ralvalor.mdp.client.module.emum.app;

import java.util.HashMap;
import java.util.Map;

public enum ESortOrder {


    TIMESTAMP("timestamp", "按照最后变更时间"),
    CREATE_TIME("createTime", "创建时间"),
    MODIFY_TIME("modifyTime", "更新时间");

    private static final String PARAMETER_NAME = "orderBy";

    private static final Map<String, ESortOrder> CODE_MAP = new HashMap<>(8);

    static {
        for (ESortOrder value : ESortOrder.values()) {
            CODE_MAP.put(value.getCode(), value);
        }
    }

    private String code;

    private String name;

    ESortOrder(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Lookup is case-sensitive, so "createtime" returns null.
     */
    public ESortOrder mapForCode(String code) {
        return CODE_MAP.get(code);
    }


}

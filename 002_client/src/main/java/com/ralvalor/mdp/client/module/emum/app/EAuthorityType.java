/*
 * Enumerates authority filter choices, each pairing a wire code with a display name, and resolves
 * a code back to its constant through a map filled once when the enum class loads.
 */
package com.ralvalor.mdp.client.module.emum.app;

import java.util.HashMap;
import java.util.Map;

public enum EAuthorityType {
    AUTHORIZED("power", "已授权"),
    ALL("all", "所有");

    private static final String PARAMETER_NAME = "powerType";

    private static final Map<String, EAuthorityType> CODE_MAP = new HashMap<>(8);

    static {
        for (EAuthorityType value : EAuthorityType.values()) {
            CODE_MAP.put(value.getCode(), value);
        }
    }

    private String code;

    private String name;

    EAuthorityType(String code, String name) {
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
     * Returns null for an unknown or null code; any constant gives the same answer, since only the
     * static map is read.
     */
    public EAuthorityType mapForCode(String code) {
        return CODE_MAP.get(code);
    }
}

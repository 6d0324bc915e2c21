/*
 * Maps digest scheme and qop tokens to constants; parse looks the string up, ignoring case, in a
 * map with lowercase keys that is filled once when the enum loads.
 */
package com.lge.gba.bootstrapping;

import java.util.HashMap;
import java.util.Map;

/**
 * The Enum for authentication type.
 */
public enum AuthType {
    DIGEST("Digest"),
    BASIC("basic"),
    AUTH("auth"),
    AUTH_INT("auth-int"),
    AKA("aka");

    private static final Map<String, AuthType> valuesMapping = new HashMap<>();

    private final String stringValue;

    static {
        for (AuthType authType : values()) {
            valuesMapping.put(authType.stringValue.toLowerCase(), authType);
        }
    }

    private AuthType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String stringValue() {
        return stringValue;
    }

    /**
     * Example: "DIGEST" lowers to "digest" and returns DIGEST; an unknown token gives null, and a
     * null argument throws NullPointerException.
     */
    public static AuthType parse(String stringValue) {
        return valuesMapping.get(stringValue.toLowerCase());
    }
}

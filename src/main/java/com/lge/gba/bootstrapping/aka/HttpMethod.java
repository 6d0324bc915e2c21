/*
 * Maps an HTTP method name to one of a fixed set of constants, whose names calculateA2 writes into
 * Digest A2.
 */
package com.lge.gba.bootstrapping.aka;

public enum HttpMethod {

    NONE(""), GET("GET"), POST("POST"), UNKNOWN("UNKNOWN");
    
    private final String mNAME;

    HttpMethod(String name) {
        mNAME = name;
    }
    
    public String getName() {
        return mNAME;
    }
    
    //==============================================================================
    public static HttpMethod parse(String methodStr) {
        // Null or empty input gives NONE. Otherwise names match ignoring case, so "post" gives
        // POST, and anything unmatched, such as "PUT", gives UNKNOWN.
        if (methodStr == null || methodStr.length() == 0) {
            return NONE;
        } else {
            for (HttpMethod value : values()) {
                if (value.getName().equalsIgnoreCase(methodStr)) {
                    return value;
                }
            }
        }         
        
        return UNKNOWN;
    }
    
}

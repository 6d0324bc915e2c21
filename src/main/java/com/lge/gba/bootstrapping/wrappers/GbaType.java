/*
 * Enumerates the two bootstrapping types, each carrying a fixed string that getValue exposes.
 */
package com.lge.gba.bootstrapping.wrappers;

public enum GbaType {
    // MS/ME terminal asks for GBA bootstrapping material independently of UICC.
    GBA_ME("3gpp-gba"), 
    // MS/USIM terminal asks for the GBA bootstrapping material used by the AKA application on the UICC that will perform the related GBA functions.
    GBA_U("3gpp-gba-uicc");

    private final String mValue;

    private GbaType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

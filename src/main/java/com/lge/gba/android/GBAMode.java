/*
 * Names the two GBA variants, GBA_ME and GBA_U, that select the bootstrapping path.
 */
package com.lge.gba.android;

public enum GBAMode {

    GBA_ME,
    GBA_U;

    /*
     * Returns the Type of GBA Mode
     */
    public static GBAMode getValGbaME() {
        return GBA_ME;
    }

    public static GBAMode getValGbaU() {
        return GBA_U;
    }
}

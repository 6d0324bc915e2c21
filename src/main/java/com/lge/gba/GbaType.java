/*
 * Lists GBA types, each carrying a fixed integer returned by getTypeId.
 */
package com.lge.gba;

public enum GbaType {
    GBA_NONE(0),
    GBA_ME(1),
    GBA_U(2)
    ;

    private GbaType(int typeId) {
         mTypeVal = typeId;
    }

    public int getTypeId(){
        return mTypeVal;
    }

    private int mTypeVal;
}

/*
 * Holds the Digest username-value, taken either from an IMPI string or from a Tmpi, with a flag
 * recording which one was used.
 */
package com.lge.gba.bootstrapping.aka;

import com.lge.gba.bootstrapping.wrappers.Tmpi;

public class Username {
    private boolean mbTmpiBased;
    private String mValue;
    
    public Username(String impi) {
        reInitImpi(impi);
    }
    
    public Username(Tmpi tmpi) {
        reInitTmpi(tmpi);
    }
    
    /**
     * The reInit methods overwrite the value and the flag in place, so every holder of this
     * instance sees the change.
     */
    public void reInitImpi(String impi) {
        mbTmpiBased = false;
        mValue = impi;
    }
    
    public void reInitTmpi(Tmpi tmpi) {
        mbTmpiBased = true;
        mValue = tmpi.getTmpi();
    }

    public boolean isTmpiBased() {
        return mbTmpiBased;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "Username [tmpiBased=" + mbTmpiBased + ", value=" + mValue + "]";
    }
    
    
}

/*
 * Immutable holder that returns the given string unchanged from getTmpi.
 */
package com.lge.gba.bootstrapping.wrappers;

public class Tmpi {

    private final String mTMPI_STR_VAL;

    public Tmpi(String tmpiValue) {
        mTMPI_STR_VAL = tmpiValue;
    }

    public String getTmpi() {
        return mTMPI_STR_VAL;
    }
}

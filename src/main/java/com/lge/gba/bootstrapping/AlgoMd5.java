/*
 * Lists the three digest algorithm tokens, each constant carrying its exact header spelling
 * (AKAv1_MD5 holds "AKAv1-MD5"); stringValue returns that spelling, and toString only wraps it for
 * logs.
 */
package com.lge.gba.bootstrapping;

/**
 * The Enum for authentication type. Either MD5, MD5Sess or AKAv1-MD5.
 */
public enum AlgoMd5 {
    MD5("MD5"),
    MD5Sess("MD5-sess"),
    AKAv1_MD5("AKAv1-MD5");

    private final String mStrVal;

    private AlgoMd5(String strValue) {
        this.mStrVal = strValue;
    }

    public String stringValue() {
        return mStrVal;
    }

    @Override
    public String toString() {
        return "Algorithm{" +
                "strValue='" + mStrVal + '\'' +
                '}';
    }
}

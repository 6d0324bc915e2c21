/*
 * Immutable holder of a decoded challenge nonce: RAND, AUTN, the optional server-specific bytes
 * and the Base64 text they came from, which the digest and the Authorization header use as is.
 */
package com.lge.gba.bootstrapping.wrappers;

public class Nonce {

    private final byte[] mRAND;
    private final byte[] mAUTN;
    private final byte[] mSERVER_SPECIFIC_DATA;
    private final String mVALUE_STR;

    public Nonce(byte[] rand, byte[] autn, byte[] serverSpecificData, String valueStr) {
        mRAND = rand;
        mAUTN = autn;
        mSERVER_SPECIFIC_DATA = serverSpecificData;
        mVALUE_STR = valueStr;
    }

    public byte[] getRand() {
        return mRAND;
    }

    public byte[] getAutn() {
        return mAUTN;
    }

    public byte[] getServerSpecificData() {
        return mSERVER_SPECIFIC_DATA;
    }

    public String getValueStr() {
        return mVALUE_STR;
    }

    @Override
    public String toString() {
        return "Nonce [value=" + mVALUE_STR + "]";
    }
}

/*
 * Package-private pair of AUTS and RES that TelephonyManagerGbaU builds from the platform's
 * bootstrapping result and hands out through IAutsAndResProvider.
 */
package com.lge.gba.phonesrvc;

import java.util.Arrays;

class GbaBootstrappingRespImpl implements IAutsAndResProvider {
    private final byte[] mAUTS;
    private final byte[] mRES;

    public GbaBootstrappingRespImpl(byte[] AUTS, byte[] RES) {
          mAUTS = AUTS;
          mRES = RES;
    }

    /**
     * @return authentication response (RES)
     */
    @Override
    public byte[] getRes() {
        return mRES;
    }

    /**
     * @return Auts nonce
     */
    @Override
    public byte[] getAuts() {
        return mAUTS;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal and prints "null" for a missing
        // array, so a null RES still formats.
        return "GbaBootstrappingRespImpl [auts=" + Arrays.toString(mAUTS) + ", res="
                + Arrays.toString(mRES) + "]";
    }
}

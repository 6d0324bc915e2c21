/*
 * Holds the outputs of one AKA run: cipher key, integrity key, AUTS and RES, plus a flag saying
 * whether only AUTS is meaningful. The arrays are stored and returned exactly as passed, without
 * copying.
 */
package com.lge.gba.phonesrvc;

public class AkaResponse implements IAutsAndResProvider {
    private final byte[] mCK;
    private final byte[] mIK;
    private final byte[] mAUTS;
    private final byte[] mRES;
    private boolean mbNeedAutsOnly;

    /**
     * Any array may be null. TelephonyManagerGbaMe passes null keys and a null RES when bAutsOnly
     * is true.
     */
    public AkaResponse(byte[] CK, byte[] IK, byte[] AUTS, byte[] RES
                        , boolean bAutsOnly) {
        mCK = CK;
        mIK = IK;
        mAUTS = AUTS;
        mRES = RES;
        mbNeedAutsOnly = bAutsOnly;
    }

    public byte[] getCk() {
        return mCK;
    }

    public byte[] getIk() {
        return mIK;
    }

    /**
     * @return Auts nonce
     */
    @Override
    public byte[] getAuts() {
        return mAUTS;
    }


    /**
     * @return authentication response (RES)
     */
    @Override
    public byte[] getRes() {
        return mRES;
    }

    public boolean getAutsOnly() {
        return mbNeedAutsOnly;
    }
}

/*
 * Exposes the B-TID, Ks_NAF key bytes and key lifetime of a GBA-ME bootstrap by delegating each
 * getter to the wrapped NafSessKey.
 */
package com.lge.gba.android;

import android.util.Log;

import com.lge.gba.NafSessKey;

public class GbaParamsMeImpl implements IGbaParamsMe {

    private static final String TAG = "GBAService";

    /**
     * Never null when built by GbaAuthManagerImpl, which only wraps non-null keys.
     */
    private NafSessKey nafSessKey;

    public GbaParamsMeImpl(NafSessKey nafSessKey) {

        this.nafSessKey = nafSessKey;
    }

    @Override
    public String getBTid() throws Exception {
        Log.i(TAG, "getBTid()");
        return nafSessKey.getBtid();
    }

    @Override
    public byte[] getKsNaf() throws Exception {
        Log.i(TAG, "getKey()");
        return nafSessKey.getKey();
    }

    @Override
    public String getKeyLifeTime() throws Exception {
        Log.i(TAG, "getKeylifetime()");
        return nafSessKey.getKeylifetime();
    }

}

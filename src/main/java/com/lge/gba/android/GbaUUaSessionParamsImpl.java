/*
 * GBA-U counterpart of the ME result: wraps a NafSessKey and returns its B-TID, its key bytes as
 * Ks_ext_NAF, and its lifetime through logging getters.
 */
package com.lge.gba.android;

import android.util.Log;

import com.lge.gba.NafSessKey;

public class GbaUUaSessionParamsImpl implements IGbaUUaSessionParams {

    private static final String TAG = "IGbaUUaSessionParamsImpl";

    private NafSessKey nafSessKey;

    public GbaUUaSessionParamsImpl(NafSessKey nafSessKey) {

        this.nafSessKey = nafSessKey;
    }

    @Override
    public String getBTid() throws Exception {
        Log.i(TAG, "getBTid()");
        return nafSessKey.getBtid();
    }

    @Override
    public byte[] getKsExtNaf() throws Exception {
        Log.i(TAG, "getKey()");
        // Same key bytes that the ME wrapper returns from getKsNaf.
        return nafSessKey.getKey();
    }

    @Override
    public String getKeyLifeTime() throws Exception {
        Log.i(TAG, "getKeylifetime()");
        return nafSessKey.getKeylifetime();
    }
}

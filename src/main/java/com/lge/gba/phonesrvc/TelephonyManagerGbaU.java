/*
 * Exposes the platform TelephonyManager's GBA-U operations, in which the card runs bootstrapping
 * and keeps the Ks context. Callers read the current RAND, B-TID and key lifetime, and store new
 * values after a bootstrap run. They can also ask the card for AUTS or RES from a RAND and AUTN,
 * and derive a Ks_NAF for a NAF id. Each call forwards to TelephonyManager and logs what comes
 * back.
 */
package com.lge.gba.phonesrvc;

import android.telephony.TelephonyManager;
import android.telephony.TelephonyManager.GbaBootstrappingResponse;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

public class TelephonyManagerGbaU extends TelephonyManagerGba {
    private static final String TAG = LogTag.getTag(TelephonyManagerGbaU.class);

    public TelephonyManagerGbaU(TelephonyManager telephonyManager) {
        super(telephonyManager);
    }

    /**
     * Get the current Ks nonce.
     *
     * @return Ks nonce or null
     */
    public byte[] getRand() {
        // Logs every byte of the RAND on its own line. A null RAND is returned without logging.
        byte[] rand = mTelephonyManager.getRand();
        if (rand != null) {
            for (byte e : rand) {
                GbaLog.d(TAG, "byte[] rand = telephonyManager.getRand() " + e);
            }
        }

        return rand;
    }

    /**
     * B-TID corresponding to the current random NONCE.
     *
     * @return B-TID
     */
    public String getBtid() {
        String btid = mTelephonyManager.getBtid();
        GbaLog.d(TAG, "btid = telephonyManager.getBtid() " + btid);

        return btid;
    }

    /**
     * @return Lifetime of current Ks nonce
     */
    public String getKeyLifeTime() {
        String keyLifeTime = mTelephonyManager.getKeyLifetime();
        GbaLog.d(TAG, "keyLifeTime = telephonyManager.getKeyLifetime() " +
                keyLifeTime);

        return keyLifeTime;
    }

    /**
     * Sets the GBA bootstrapping parameters.
     *
     * @param rand NONCE
     * @param btid B-TID
     * @param keyLifetime Lifetime of the Ks nonce
     */
    public void setGbaBootstrappingParameters(byte[] rand, String btid,
            String keyLifetime) {
        // rand must be non-null, since it is iterated for logging after the parameters are stored.
        mTelephonyManager.setGbaBootstrappingParams(rand, btid, keyLifetime);
        for (byte e : rand) {
            GbaLog.d(TAG, "rand[] telephonyManager.setGbaBootstrappingParams(...) " + e);
        }
        GbaLog.d(TAG, "btid telephonyManager.setGbaBootstrappingParams(...) " + btid);
        GbaLog.d(TAG, "keyLifetime telephonyManager.setGbaBootstrappingParams(...) " +
                keyLifetime);
    }

    /**
     * @return Bootstrapping security context
     */
    public IAutsAndResProvider
            calculateGbaBootstrappingResponse(byte[] nonce, byte[] autn) {
        GbaLog.i(TAG, "calculateGbaBootstrappingResponse()#" + "started");
        GbaBootstrappingResponse telephonyGbaBootstrappingResponse =
                mTelephonyManager.calculateGbaBootstrappingResponse(nonce, autn);

        IAutsAndResProvider gbaBootstrappingResponse;
        // The platform response's auts and res fields are passed by reference into a
        // GbaBootstrappingRespImpl.
        if (telephonyGbaBootstrappingResponse != null) {
            GbaLog
                    .i(TAG,
                            "telephonyGbaBootstrappingResponse = telephonyManager.calculateGbaBootstrappingResponse(rand, autn) is not null");
            byte[] auts = telephonyGbaBootstrappingResponse.auts;
            byte[] res = telephonyGbaBootstrappingResponse.res;
            gbaBootstrappingResponse = new GbaBootstrappingRespImpl(auts, res);
        } else {
            // When the card returns nothing, neither RES nor AUTS exists, and the caller gets null
            // as GBA-ME's calculateAkaResponse gives on a failure.
            GbaLog
                    .i(TAG,
                            "telephonyGbaBootstrappingResponse = telephonyManager.calculateGbaBootstrappingResponse(rand, autn) is null");
            gbaBootstrappingResponse = null;
        }

        GbaLog.i(TAG, "calculateGbaBootstrappingResponse()#" + "finished");

        return gbaBootstrappingResponse;
    }

    /**
     * Calculates the NAF external key.
     *
     * @param nafId NAF FQDN
     * @return Key Ks_NAF
     */
    public byte[] calculateNafExternalKey(byte[] nafId) {
        // nafId must be non-null because it is dereferenced before the platform call. Only the
        // key's length is logged, never its bytes.
        GbaLog.i(TAG, "nafId " + nafId.toString());
        byte[] keyKsNaf = mTelephonyManager.calculateNafExternalKey(nafId);
        if (keyKsNaf != null) {
            GbaLog.d(TAG,
                    "byte[] keyKsNaf = telephonyManager.calculateNafExternalKey(nafId) length "
                    + keyKsNaf.length);
        }

        return keyKsNaf;
    }
}

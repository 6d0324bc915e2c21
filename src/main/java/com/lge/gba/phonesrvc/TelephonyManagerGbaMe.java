/*
 * Runs AKA bootstrapping in the handset through a native library instead of through the platform's
 * card-side GBA-U calls. calculateAkaResponse allocates output buffers and passes them, with RAND
 * and AUTN, to the native method for the default data slot. It then turns the native return code
 * into an AkaResponse: AUTS only on synchronization failure, keys plus RES on success, and null
 * otherwise.
 */
package com.lge.gba.phonesrvc;

import android.telephony.TelephonyManager;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

public class TelephonyManagerGbaMe extends TelephonyManagerGba {
    public static final String TAG = LogTag.getTag(TelephonyManagerGbaMe.class);

    static {
        GbaLog.i(TAG, "loadLibrary- gba to access libuicc");
        // Runs once at class initialization. If the library cannot be loaded, the class fails to
        // initialize and no instance can be created.
        System.loadLibrary("gba");
        GbaLog.i(TAG, "loadLibrary- gba successfull");
    }

    public TelephonyManagerGbaMe(TelephonyManager telephonyManager) {
        super(telephonyManager);
        GbaLog.i(TAG, "TelephonySupportGbaMe()#   telephonyManager=" + telephonyManager);
    }

    public AkaResponse calculateAkaResponse(byte[] nonce, byte[] autn) {
        AkaResponse akaResponse = null;

        // Fixed-size output buffers that the native call writes into. Their contents are read only
        // after the call returns.
        byte[] auts = new byte[14];
        byte[] res = new byte[8];
        byte[] ck = new byte[16];
        byte[] ik = new byte[16];
        int ret;
        GbaLog.i(TAG, " is Multisim [" + MULTI_SIM_ENABLED + "]");
        if (MULTI_SIM_ENABLED) {
            int slotId = getDefaultSlotId();
            GbaLog.d(TAG, " MultiSim " + " slotId " + slotId);

            ret = calculateGbaBootstrappingResponse(nonce, autn, res, auts, ck, ik, slotId);
        } else {
            GbaLog.i(TAG, " SingleSim ");
            // Single-SIM mode passes -1 as the slot id instead of a resolved slot.
            ret = calculateGbaBootstrappingResponse(nonce, autn, res, auts, ck, ik, -1);
        }
        GbaLog.d(TAG, "ret value aft clcboot" + ret);
        // 0: synchronization failure (AUTS), 1: success (RES), otherwise failure
        if (ret == 0) {
            GbaLog.i(TAG, " calculateAkaResponse # Synchronization reqired");
            // Keys and RES are left null, and only the AUTS buffer is passed on.
            akaResponse = new AkaResponse(null, null, auts, null, true);
        } else if (ret == 1) {
            byte[] res4Bytes = new byte[4];
            boolean last4BytesNull = false;

            // Checks whether bytes 4 to 7 are all zero; the flag ends true only if no nonzero byte
            // is met. Example: {a,b,c,d,0,0,0,0} gives a 4-byte RES {a,b,c,d}, while any nonzero
            // tail keeps all 8 bytes.
            for (int i = 4; i < 8; i++) {
                if (res[i] != 0) {
                    last4BytesNull = false;
                    break;
                }
                last4BytesNull = true;
            }

            if (last4BytesNull) {
                for (int i = 0; i < 4; i++) {
                    res4Bytes[i] = res[i];
                }
                akaResponse = new AkaResponse(ck, ik, null, res4Bytes, false);
            } else {
                akaResponse = new AkaResponse(ck, ik, null, res, false);
            }
        } else {
            GbaLog.i(TAG, " calculateAkaResponse # failed");
        }

        GbaLog.i(TAG, "calculateAkaResponse()#" + "finished");
        return akaResponse;
    }

    public native int calculateGbaBootstrappingResponse(byte[] rand, byte[] autn, byte[] res,
            byte[] auts, byte[] ck, byte[] ik,
            int slotId);
}

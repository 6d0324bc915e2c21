/*
 * Derives a temporary identity string from key-derivation output. calculateTmpi Base64-encodes the
 * first 24 bytes, appends the fixed tmpi domain and stores the result for getTmpiValue. Callers
 * must run calculateTmpi first; until then getTmpiValue returns null.
 */
package com.lge.gba.bootstrapping;

import android.util.Base64;

import com.lge.gba.util.GbaLog;

/**
 * This class provides to calculate Temporary gba user security setting Id.
 */

public class TmpiProvider {

    private static final String TAG = "TmpiProvider";
    private static final String sTMPI_PREFIX = "@tmpi.bsf.3gppnetwork.org";
    private String tmpiValue;

    /**
     * Calculate Tmpi value with this method: the Base64 encoded 24 most significant octets
     * followed by the tmpi domain.
     *
     * @param kdfTmpi   Kdf for tmpi provision.
     */
    public void calculateTmpi(byte[] kdfTmpi) {
        GbaLog.i(TAG, "calculateTmpi");
        byte[] mostSignificant24Octets = calculate24MostSignificantOctet(kdfTmpi);
        String encodeOctets = base64EncodeByte(mostSignificant24Octets);
        tmpiValue = encodeOctets + sTMPI_PREFIX;
    }

    /**
     * kdfTmpi must hold at least 24 bytes, because a shorter array makes arraycopy throw; any
     * bytes after the 24th are ignored.
     */
    private byte[] calculate24MostSignificantOctet(byte[] kdfTmpi) {
        GbaLog.i(TAG, "calculate24MostSignificantOctet");
        byte[] result = new byte[24];
        System.arraycopy(kdfTmpi, 0, result, 0, 24);
        return result;
    }

    /**
     * 24 bytes encode to exactly 32 Base64 characters with no padding; NO_WRAP keeps a line break
     * from ending them.
     */
    private String base64EncodeByte(byte[] mostSignificant24Octets) {
        GbaLog.i(TAG, "base64EncodeByte");
        String result = Base64.encodeToString(mostSignificant24Octets, Base64.NO_WRAP);
        return result;
    }

    /**
     * Return Tmpi value as a GbaTemporaryUsername string.
     *
     * @return tmpiValue.
     */
    public String getTmpiValue() {
        return tmpiValue;
    }


    /**
     * Checks whether tmpi is available.
     *
     * @return always true
     */
    public boolean isTmpiAvailable() {
        // Fixed value, independent of whether tmpiValue has been computed.
        final boolean result = true;

        GbaLog.d(TAG, "isTmpiAvailable()   result=" + result);
        return result;
    }

}

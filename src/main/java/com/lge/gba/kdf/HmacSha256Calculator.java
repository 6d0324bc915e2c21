/*
 * Holds a key and the parameter S as given at construction and, on calculate, returns their
 * HMAC-SHA-256, a 32-byte value. Neither array is copied, so changes the caller makes before
 * calculate runs affect the result.
 */
package com.lge.gba.kdf;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 * Calculates HMAC-SHA-256 over the parameter S with the given key,
 * as used by the key derivation function of the
 * 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * </pre>
 */
public class HmacSha256Calculator {

    private static final String TAG = LogTag.getTag(HmacSha256Calculator.class);

    private static final String sALGORITHM_HMAC_SHA_256 = "HmacSHA256"; 
    
    private final byte[] mParamKeyInByte;
    private final byte[] mParamS;
    
    public HmacSha256Calculator(byte[] paramKey, byte[] paramS) {
        mParamKeyInByte = paramKey;
        mParamS = paramS;
    }

    /**
     * A null or empty key or S is rejected with IllegalStateException before any crypto work.
     * Errors from obtaining or initialising the Mac are only logged.
     */
    public byte[] calculate() {
        
        if ( mParamKeyInByte == null  ||  mParamKeyInByte.length == 0 ) {
            throw new IllegalStateException("paramKey must be initialized");
        }
        
        if ( mParamS == null  ||  mParamS.length == 0 ) {
            throw new IllegalStateException("paramS must be initialized");
        }
        
        Mac mac = null;

        // Exception  :  NoSuchAlgorithmException.
        
        try {
            mac = Mac.getInstance(sALGORITHM_HMAC_SHA_256);

        } catch (NoSuchAlgorithmException e) {

            GbaLog.e(TAG, e.getMessage(), e);
        }

        try {
            // The key spec takes the Mac's own algorithm name, so the key and the Mac agree.
            mac.init(new SecretKeySpec(mParamKeyInByte, mac.getAlgorithm()));

        } catch (InvalidKeyException e) {
            
            GbaLog.e(TAG, e.getMessage(), e);
        } 
        
        mac.update(mParamS);
        
        // doFinal returns the digest over everything passed to update and resets the Mac.
        byte[] res = mac.doFinal();
        
        return res;
    }
}

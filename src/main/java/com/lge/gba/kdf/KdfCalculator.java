/*
 * Implements the GBA key derivation. The key is CK followed by IK, and the input S is FC followed
 * by each parameter value and its two-byte length. The result is HMAC-SHA-256 of S under that key.
 * calculateKdf calls calculateKs, then calculateS, and passes both to HmacSha256Calculator.
 */
package com.lge.gba.kdf;

import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.util.Arrays;

public class KdfCalculator {

    private static final String TAG = LogTag.getTag(KdfCalculator.class);

    /**
     * The pairs are written into S in the order given, so callers fix the parameter positions.
     */
    public byte[] calculateKdf(byte[] ck, byte[] ik, KdfParamFc kdfParamFc, KdfParamPair... kdfParamPairs) {

        GbaLog.i(TAG, "calculateKdf#started");
        
        byte[] ks = calculateKs(ck, ik);

        byte[] paramS = calculateS(kdfParamFc, kdfParamPairs);
        
        GbaLog.d(TAG, "calculateKdf#" + "   paramS=" + Arrays.toString(paramS));
        GbaLog.d(TAG, "calculateKdf#" + "   paramSHex=" + FastHex.toStrLo(paramS));
        
        HmacSha256Calculator hmacSha256Calculator =
                new HmacSha256Calculator(ks, paramS);

        byte[] kdfResult = hmacSha256Calculator.calculate();

        GbaLog.i(TAG, "calculateKdf#finished");

        return kdfResult;
    }

    /**
     * CK comes first, then IK; for example, a 16-byte CK and a 16-byte IK give a 32-byte key. A
     * null CK or IK throws NullPointerException when its length is read.
     */
    private byte[] calculateKs(byte[] ck, byte[] ik) {

        // Ks = CK || IK.
        final int ksLen = ck.length + ik.length;
        
        ByteArrayWriter byteArrayWriter = new ByteArrayWriter(ksLen);

        byteArrayWriter.write(ck);
        byteArrayWriter.write(ik);

        byte[] ks = byteArrayWriter.getResult();

        return ks;
    }

    private byte[] calculateS(
            KdfParamFc kdfParamFc, KdfParamPair... kdfParamPairs) {

        if ( kdfParamFc == null ) {

            throw new IllegalArgumentException("The kdfParamFc must be not null.");
        }

        if ( kdfParamPairs == null ) {

            throw new IllegalArgumentException("The kdfParamPairs must be not null.");
        }

        // S = FC || P0 || L0 || P1 || L1 || ...

        int sLen = 0;

        // The first pass only sums sizes. For FC plus "gba-me" plus a 16-byte RAND that is 1 +
        // (6+2) + (16+2) = 27 bytes.
        sLen += kdfParamFc.getByteLength();

        for ( KdfParamPair pair : kdfParamPairs ) {

            KdfParamPi pi = pair.getKdfParamPi();

            sLen += pi.getByteLength();
            
            KdfParamLi li = pair.getKdfParamLi();
            
            sLen += li.getByteLength();
        }

        // The writer is created with the summed length, and the second loop must write exactly the
        // parts the first loop counted, in the same order.
        ByteArrayWriter byteArrayWriter = new ByteArrayWriter(sLen);

        byteArrayWriter.write(kdfParamFc.getByteContent());
        
        for ( KdfParamPair pair : kdfParamPairs ) {

            KdfParamPi pi = pair.getKdfParamPi();

            byteArrayWriter.write(pi.getByteContent());
            
            KdfParamLi li = pair.getKdfParamLi();
            
            byteArrayWriter.write(li.getByteContent());
        }

        byte[] s = byteArrayWriter.getResult();

        return s;
    }
}

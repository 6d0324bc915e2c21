/*
 * Derives GBA keys from the authentication outputs CK and IK. calculateKsNaf uses the NAF
 * identifier and calculateTmpi uses the BSF identifier. Both build the same list: the default FC,
 * the "gba-me" label, RAND, IMPI and the identifier bytes. They pass that list with CK and IK to
 * KdfCalculator, which returns HMAC-SHA-256 keyed by CK||IK. The two methods differ only in the
 * last parameter.
 */
package com.lge.gba.kdf;

import com.lge.gba.BsfId;
import com.lge.gba.NafId;
import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.util.Arrays;

public class Kdf {
    
    private static final String TAG = LogTag.getTag(Kdf.class);
    
    /**
     * Used as P0. "gba-me" is 6 UTF-8 bytes, so its length field L0 is 0x00 0x06.
     */
    public static final String sSTR_GBA_ME = "gba-me";
    public static final String sSTR_GBA_U = "gba-u";
    
    /**
     * Returns the 32-byte HMAC output. The pair order is fixed; reordering them changes S and
     * therefore the key.
     */
    public byte[] calculateKsNaf(
            byte[] ck, byte[] ik, byte[] rand, String impi, NafId nafId) {
        
        GbaLog.i(TAG, "calculateKsNaf#" + "started ==============================================");
        
        GbaLog.d(TAG, "calculateKsNaf#" + "   rand=" + Arrays.toString(rand) + "   randHex=" + FastHex.toStrLo(rand));
        GbaLog.d(TAG, "calculateKsNaf#" + "   impi=" + impi);
        GbaLog.d(TAG, "calculateKsNaf#" + "   nafId=" + nafId);
        
        byte[] nafIdBin = nafId.getNafIdBin();
        
        KdfCalculator kdfCalculator = new KdfCalculator();
        
        KdfParamFc kdfParamFc = KdfParamFc.getDefaultFc();
        KdfParamPair pair0 = KdfParamPair.create(sSTR_GBA_ME);
        // RAND must be non-null and 1 to 65535 bytes long, otherwise KdfParamPair.create throws
        // IllegalArgumentException.
        KdfParamPair pair1 = KdfParamPair.create(rand);
        // IMPI is UTF-8 encoded, and its Li counts bytes rather than characters.
        KdfParamPair pair2 = KdfParamPair.create(impi);
        KdfParamPair pair3 = KdfParamPair.create(nafIdBin);
        
        GbaLog.d(TAG, "calculateKsNaf#" + "   kdfParamFc=" + kdfParamFc);
        GbaLog.d(TAG, "calculateKsNaf#" + "   pair0=" + pair0);
        GbaLog.d(TAG, "calculateKsNaf#" + "   pair1=" + pair1);
        GbaLog.d(TAG, "calculateKsNaf#" + "   pair2=" + pair2);
        GbaLog.d(TAG, "calculateKsNaf#" + "   pair3=" + pair3);
        
        byte[] res = 
            kdfCalculator.calculateKdf(ck, ik, kdfParamFc, pair0, pair1, pair2, pair3);
        
        GbaLog.i(TAG, "calculateKsNaf#" + "finished =============================================");
        
        return res;
    }
    
    /**
     * Same derivation as calculateKsNaf, with the BSF identifier bytes as the last parameter
     * instead of the NAF identifier.
     */
    public byte[] calculateTmpi(
            byte[] ck, byte[] ik, byte[] rand, String impi, BsfId bsfId) {
     
        GbaLog.i(TAG, "calculateTmpi#started");
        
        byte[] bsfIdBin = bsfId.getBsfIdBin();
        
        KdfCalculator kdfCalculator = new KdfCalculator();
        
        KdfParamFc kdfParamFc = KdfParamFc.getDefaultFc();
        KdfParamPair pair0 = KdfParamPair.create(sSTR_GBA_ME);
        KdfParamPair pair1 = KdfParamPair.create(rand);
        KdfParamPair pair2 = KdfParamPair.create(impi);
        KdfParamPair pair3 = KdfParamPair.create(bsfIdBin);
        
        byte[] res = 
            kdfCalculator.calculateKdf(ck, ik, kdfParamFc, pair0, pair1, pair2, pair3);
        
        GbaLog.i(TAG, "calculateTmpi#finished");
        
        return res;
    }
}

/*
 * Binds a parameter value Pi to its length field Li. The static create methods build both from a
 * string or a byte array, so Li always equals Pi's byte length. KdfCalculator reads the pairs back
 * in order to assemble S.
 */
package com.lge.gba.kdf;

/**
 * Represents a pair of Pi and Li for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 */
public class KdfParamPair {

    private final KdfParamPi mKDF_PI;
    private final KdfParamLi mKDF_LI;
    
    public KdfParamPair(KdfParamPi kdfParamPi, KdfParamLi kdfParamLi) {
        
        mKDF_PI = kdfParamPi;
        mKDF_LI = kdfParamLi;
    }
    
    public KdfParamPi getKdfParamPi() {
        
        return mKDF_PI;
    }
    
    public KdfParamLi getKdfParamLi() {
        
        return mKDF_LI;
    }
    
    /**
     * The string is UTF-8 encoded first, so the length counts bytes rather than characters; for
     * example, "é" becomes 2 bytes and L = 0x00 0x02.
     */
    public static KdfParamPair create(String param) {

        if (param == null) {
            String msg = "The param must be not null.";
            throw new IllegalArgumentException(msg);
        }

        KdfParamUtf8Encoder utf8Encoder = new KdfParamUtf8Encoder();

        byte[] content = utf8Encoder.getUtf8Bytes(param);

        KdfParamPair pair = KdfParamPair.create(content);

        return pair;

    }

    /**
     * Content must be 1 to 65535 bytes long; an empty array fails in KdfParamLi.create with
     * IllegalArgumentException. The array is held without copying.
     */
    public static KdfParamPair create(byte[] content) {

        if (content == null) {
            String msg = "The content must be not null.";
            throw new IllegalArgumentException(msg);
        }

        KdfParamPi Pi = new KdfParamPi(content);
        KdfParamLi Li = KdfParamLi.create(content.length);

        KdfParamPair pair = new KdfParamPair(Pi, Li);
        
        return pair;
    }
}

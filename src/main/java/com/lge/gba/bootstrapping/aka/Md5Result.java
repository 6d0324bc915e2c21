/*
 * Wraps a 16-byte MD5 digest and exposes it as bytes or as hex text from FastHex.toStrLo.
 */
package com.lge.gba.bootstrapping.aka;

import com.lge.gba.util.FastHex;

public class Md5Result
{
    private static final int sDEFAULT_DIGEST_LEN = 16;

    private byte[] mDigestBytes;

    //============================================================
    public Md5Result(byte[] digestBytes) 
    {
        // An array that is null or not exactly 16 bytes long is rejected, so every instance holds
        // a full MD5 digest.
        if (digestBytes == null || digestBytes.length != sDEFAULT_DIGEST_LEN) {
            throw new IllegalArgumentException("Something wrong with digestBytes.");
        }
        mDigestBytes = digestBytes;
    }


    //============================================================
    public byte[] getBytesRepresentation() {
        // Returns the stored array itself, so a caller's changes to it show in later hex output.
        return mDigestBytes;
    }

    
    //============================================================
    public String getHexRepresentation() {
        String result = FastHex.toStrLo(mDigestBytes);
        return result;
    }
  
}

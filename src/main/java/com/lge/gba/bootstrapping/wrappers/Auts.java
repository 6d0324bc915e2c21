/*
 * Wraps an auts byte array and encodes it to Base64 once, at construction, with NO_WRAP so no line
 * breaks appear; the header getter returns that string, and the raw bytes are kept as given.
 */
package com.lge.gba.bootstrapping.wrappers;

import android.util.Base64;
import android.util.Log;

import com.lge.gba.util.LogTag;

public class Auts {
    
    private static final String TAG = LogTag.getTag(Auts.class);
    
    private final byte[] mAUTS_BYTES;
    
    private final String mAUTS_BASE64;
    
    public Auts(byte[] autsBin) {
        mAUTS_BYTES = autsBin;
        byte[] encoded = Base64.encode(mAUTS_BYTES, Base64.NO_WRAP);
        mAUTS_BASE64 = new String(encoded);
        Log.i(TAG,"autsBase64="+mAUTS_BASE64);
    }
    
    public byte[] getAutsBin(){
        return mAUTS_BYTES;
    }
    
    public String getAutsHeaderParameterBase64(){
        return mAUTS_BASE64;
    }
    

}

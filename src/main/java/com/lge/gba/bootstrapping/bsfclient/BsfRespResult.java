/*
 * Immutable holder that bundles a BSF response with the opaque value, the
 * AkaDigestCalculationContext used for the request and the response string, so callers receive
 * them together as one return value. The getters hand back the stored references, and no argument
 * is checked, so any of them may be null.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.bootstrapping.aka.AkaDigestCalculationContext;

public class BsfRespResult {

    private final BsfResp mBSF_RESPONSE;
    private final String mOPAQUE;
    private final AkaDigestCalculationContext mAKA_DIG_CONTEXT;
    private final String mRESPONSE;

    public BsfRespResult(BsfResp bsfResponse,
            String opaque,
            AkaDigestCalculationContext requestDigestCalculationContext,
            String response) {
        mBSF_RESPONSE = bsfResponse;
        mOPAQUE = opaque;
        mAKA_DIG_CONTEXT = requestDigestCalculationContext;
        mRESPONSE = response;
    }

    public BsfResp getBsfResponse(){
        return mBSF_RESPONSE;
    }    
    
    public String getOpaque(){
        return mOPAQUE;
    }
    
    public AkaDigestCalculationContext getRequestDigestCalculationContext(){
        return mAKA_DIG_CONTEXT;
    }
    
    public String getResponse(){
        return mRESPONSE;
    }
}

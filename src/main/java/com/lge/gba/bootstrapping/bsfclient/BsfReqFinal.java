/*
 * Builds the Authorization header for the follow-up request to the BSF, the one that carries a
 * computed digest response. The constructor captures the digest parameters supplied by the caller,
 * plus the realm from the BSF settings. buildCustom, reached through the BsfReq base class,
 * validates nc and response, assembles an AuthHeader, formats it and stores the string on the
 * DataApp2Stack. All fields are final, so every build of one instance yields the same header.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.android.settings.IUaParams;
import com.lge.gba.bootstrapping.AuthHeader;
import com.lge.gba.bootstrapping.AuthHeaderFormatter;
import com.lge.gba.bootstrapping.aka.Algorithm;
import com.lge.gba.bootstrapping.aka.Qop;
import com.lge.gba.bootstrapping.aka.Username;
import com.lge.gba.bootstrapping.wrappers.Auts;
import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;
import com.lge.gba.util.data.DataApp2Stack;

import java.util.regex.Pattern;

class BsfReqFinal extends BsfReq {

    private static final String TAG = LogTag.getTag(BsfReqFinal.class);
    
    private final String mREALM;

    private final String mRESPONSE;

    private final Nc mNONCE_COUNT;

    private final CNonce mCNONCE;

    private final Qop mQOP;

    private final Algorithm mALGORITHM;

    private final Nonce mNONCE;

    private final String mOPAQUE;

    private final Auts mAUTS;

    public BsfReqFinal(IBsfParams bsfSettings,
            Username username,
            IUaParams userAgent,
            GbaType gbaTypeIndicator,
            String response,
            Nc nc,
            CNonce cnonce,
            Qop qop,
            Algorithm algorithm,
            Nonce nonce,
            String opaque,
            String imei,
            Auts auts) {
        super(bsfSettings, username, userAgent, gbaTypeIndicator, imei);
        // Realm is read from the settings at construction rather than passed in, so it stays fixed
        // for the life of this request.
        mREALM = bsfSettings.getRealm();
        mRESPONSE = response;
        mNONCE_COUNT = nc;
        mCNONCE = cnonce;
        mQOP = qop;
        mALGORITHM = algorithm;
        mNONCE = nonce;
        mOPAQUE = opaque;
        mAUTS = auts;
    }

    @Override
    protected void buildCustom(DataApp2Stack datasource) {
        // DigestURI. i.e. URI string used in authentication header.
        final String DIGEST_URI = mBsfParams.getRequestUri();
        // Both checks run before the header is built, so malformed input aborts with
        // IllegalStateException and datasource never gets an Authorization value.
        this.validateNc();
        this.validateResponse();
        
        
        // A null mAUTS yields a null parameter instead of a NullPointerException, so requests
        // without an auts value still build.
        AuthHeader authHeader = new AuthHeader(mUserName.getValue(),
                mREALM,
                mNONCE.getValueStr(),
                DIGEST_URI,
                mRESPONSE,
                mQOP.getName(),
                mNONCE_COUNT.getValue(),
                mCNONCE.getValue(),
                mOPAQUE,
        mALGORITHM.getAlgorithmFromResponse(),
                mAUTS == null ? null : mAUTS.getAutsHeaderParameterBase64());
        AuthHeaderFormatter authHeaderFormatter = new AuthHeaderFormatter(authHeader);
        String headerValue = authHeaderFormatter.getHeaderValue();
        datasource.setAuthorization(headerValue);
    }

    private void validateResponse(){
        GbaLog.d(TAG, "validateResponse()   response="+mRESPONSE);
        // Only exactly 32 lowercase hex digits pass, so a 31-character value or one containing 'A'
        // throws.
        if(mRESPONSE == null || mRESPONSE.length() != 32 || !Pattern.compile("^[0-9abcdef]{32}$").matcher(mRESPONSE).matches()){
            throw new IllegalStateException("Something wrong with response.");
        }
    }
    
    private void validateNc(){
        GbaLog.d(TAG, "validateNc()   nc="+mNONCE_COUNT);
        // nc must be exactly 8 lowercase hex digits, e.g. 00000001; a null wrapper, a null value
        // or uppercase hex all throw.
        if(mNONCE_COUNT == null || mNONCE_COUNT.getValue() == null || mNONCE_COUNT.getValue().length() != 8 || !Pattern.compile("^[0-9abcdef]{8}$").matcher(mNONCE_COUNT.getValue()).matches()){
            throw new IllegalStateException("Something wrong with nc.");
        }
    }

}

/*
 * Builds the Authorization header for the first request to the BSF, before any nonce is known.
 * Username, realm and request URI come from the object's state, while nonce and response are sent
 * as empty strings. buildCustom formats the header with AuthHeaderFormatter and stores it on the
 * DataApp2Stack, with no validation, unlike the final request.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.android.settings.IUaParams;
import com.lge.gba.bootstrapping.AuthHeader;
import com.lge.gba.bootstrapping.AuthHeaderFormatter;
import com.lge.gba.bootstrapping.aka.Username;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.util.data.DataApp2Stack;

class BsfReqInitial extends BsfReq {
    /**
     * These shared empty constants keep nonce and response present in the header but without
     * content.
     */
    private static final String sINITIAL_RESPONSE_VALUE = "";
    private static final String sINITIAL_NONCE_VALUE = "";

    public BsfReqInitial(IBsfParams bsfParams, Username username, IUaParams uaParams, GbaType gbaTypeIndicator, String imei ) {
        super(bsfParams, username, uaParams, gbaTypeIndicator, imei);
    }

    @Override
    protected void buildCustom(DataApp2Stack datasource) {
        final String DIGEST_URI = mBsfParams.getRequestUri();
        final String REALM = mBsfParams.getRealm();
        final String RESPONSE = sINITIAL_RESPONSE_VALUE; // initial request do not contain response, just double quotes.
        final String NONCE = sINITIAL_NONCE_VALUE;
        AuthHeader authHeader = new AuthHeader(mUserName.getValue(), REALM, NONCE, DIGEST_URI, RESPONSE);
        AuthHeaderFormatter authHeaderFormatter = new AuthHeaderFormatter(authHeader);
        String headerValue = authHeaderFormatter.getHeaderValue();
        datasource.setAuthorization(headerValue);
    }

}

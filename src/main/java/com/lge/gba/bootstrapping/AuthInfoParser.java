/*
 * Turns one Authentication-Info header value into an AuthInfoHeader. parse trims the line, deletes
 * every whitespace character, splits on commas and then splits each piece on '='. It copies
 * rspauth, nonce or nextnonce, cnonce, nc and qop into instance fields, then builds a new header
 * from them. The fields are cleared at the start of each parse, and the static result is replaced
 * by every parse from any instance.
 */
package com.lge.gba.bootstrapping;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

/**
 * You can get Authentication Info Header fields by this class.
 */
public class AuthInfoParser implements IAuthInfoHeaderParser {

    private static final String TAG = LogTag.getTag(AuthInfoParser.class);

    /**
     * Static, so all instances share it, and it always holds the header from the most recent
     * parse.
     */
    private static AuthInfoHeader mAuthInfoHeader = null;
    private String mRespAuth = null;
    private String mNextNonce = null;
    private String mQop = null;
    private String mNonceCount = null;
    private String mCnonce = null;

    /**
     * Parse Authentication Info Header line.
     *
     * @param authInfoLine        A single line string of Authorization Info Header
     * @return                    AuthInfoHeader object contains sub-fields:rspauth,
     *                            nextnonce, cnonce, nc, and qop
     *
     */
    @Override
    public AuthInfoHeader parse(String authInfoLine) {

        // Null input returns null instead of an empty header, so callers must check the result.
        if (null == authInfoLine) {
            GbaLog.i(TAG, "parse : authInfoLine is null check if any parameter presents after " +
                    "Authentication-Info : header" );
            return null;
        }

        // A parameter missing from this line must not keep its value from an earlier one.
        mRespAuth = mNextNonce = mQop = mNonceCount = mCnonce = null;
        final String tempAuthInfoLine = authInfoLine.trim();

        GbaLog.d(TAG, "parse : authInfoLine = <" + tempAuthInfoLine + ">\n\n");

        // replace blank space between the tokens.
         final String authToken = tempAuthInfoLine.replaceAll("\\p{Space}", "");

        // authTokens contains each values of Authentication Info Header.
        // The authToken is each values separated by comma.
         final String[] authTokens = authToken.split(",");

         // Example: `rspauth="ab=", nc=00000001, qop=auth` splits into `rspauth="ab="`,
         // `nc=00000001` and `qop=auth`. rspauth, nonce and cnonce get their value by deleting the
         // key prefix from the whole token, so '=' inside a value survives; nc and qop take the
         // second split piece directly.
         for (int i = 0; i < authTokens.length; i++) {
           GbaLog.d(TAG, "parse : authInfoTokens[" + i + "] \t " + authTokens[i]);

             // fdNameValue contains tag and value of Authentication Info Header.
             final String[] fdNameValue = authTokens[i].split("=");

             // Extract rspauth token.
             if ("rspauth".equalsIgnoreCase(fdNameValue[0])) {

                 // Extract value from Authentication Info Header.
                 fdNameValue[1] = authTokens[i].replaceAll("(?i)rspauth=", "");
                 // Parse value without quotation.
                 mRespAuth = fdNameValue[1].replaceAll("\"", "");
                 GbaLog.d(TAG, "parsed : mRespAuth <" + mRespAuth + ">");

              // Extract nextnonce token.
             } else if ("nonce".equalsIgnoreCase(fdNameValue[0]) ||
                     "nextnonce".equalsIgnoreCase(fdNameValue[0])) {

                 // nextnonce= has to be removed first: removing nonce= first would leave "next" in
                 // front of the value.
                 fdNameValue[1] = authTokens[i].replaceAll("(?i)nextnoNce=", "");
                 fdNameValue[1] = fdNameValue[1].replaceAll("(?i)nonce=", "");
                 // Parse value without quotation.
                 mNextNonce = fdNameValue[1].replaceAll("\"", "");
                 GbaLog.d(TAG, "parsed : mNextNonce  <" + mNextNonce + ">");

              // Extract cnonce token.
             } else if ("cnonce".equalsIgnoreCase(fdNameValue[0])) {

                 // Same prefix removal as above; the key test is an exact match on fdNameValue[0],
                 // so cnonce never reaches the nonce branch.
                 fdNameValue[1] = authTokens[i].replaceAll("(?i)cnonce=", "");
                 // Parse value without quotation.
                 mCnonce = fdNameValue[1].replaceAll("\"", "");
                 GbaLog.d(TAG, "parsed : mCnonce  <" + mCnonce + ">");

             } else if ("nc".equalsIgnoreCase(fdNameValue[0])) {

                 // Parse value without quotation.
                 mNonceCount = fdNameValue[1].replaceAll("\"", "");
                 GbaLog.d(TAG, "parsed : mNonceCount  <" + mNonceCount + ">");

              // Extract qop token.
             } else if ("qop".equalsIgnoreCase(fdNameValue[0])) {

                 // Parse value without quotation.
                 mQop = fdNameValue[1].replaceAll("\"", "");
                 GbaLog.d(TAG, "parsed : mQop  <" + mQop + ">");
             }
         }

        // A new header is made on each call from the fields that this line set.
        mAuthInfoHeader = new AuthInfoHeader();
        mAuthInfoHeader.setRspauth(mRespAuth);
        mAuthInfoHeader.setNonce(mNextNonce);
        mAuthInfoHeader.setCnonce(mCnonce);
        mAuthInfoHeader.setNonceCount(mNonceCount);

        // qop is copied only when it is auth, auth-int or the combined form, ignoring case; any
        // other value, null included, is logged and leaves the header's qop unset.
        if ("auth".equalsIgnoreCase(mQop) || "auth-int".equalsIgnoreCase(mQop) ||
                "auth,auth-int".equalsIgnoreCase(mQop)) {
                mAuthInfoHeader.setQop(mQop);
            } else {
                GbaLog.e(TAG, "parse un supported QOP (" + mQop + ") .... infrom operator");
            }

        GbaLog.i(TAG,"Authentication-Info : header parsed succussfully!!!");

        return mAuthInfoHeader;
    }

}

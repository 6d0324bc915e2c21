/*
 * Parses one WWW-Authenticate line into a WwwAuthHeader. parse drops the scheme word before the
 * first space, deletes all whitespace, splits on commas and then on '=', and stores realm, nonce,
 * qop, opaque, algorithm and stale in instance fields. It then copies them into a new header,
 * filtering qop, turning stale into a boolean and mapping algorithm onto AlgoMd5. The fields are
 * reset at the start of each parse, and the static result is replaced by every parse.
 */
package com.lge.gba.bootstrapping;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

/**
 * You can get WWW-Authenticate Header fields by this class.
 */
public class WwwAuthParser implements IWwwAuthHeaderParser {

    private static final String TAG = LogTag.getTag(WwwAuthParser.class);

    /**
     * Static, so all instances share it, and it is replaced on every parse.
     */
    private static WwwAuthHeader mWWAuthHead = null;
    private String mRealm = null;
    private String mNonce = null;
    private String mQop = null;
    private String mOpaque = null;
    private String mAlgorithm = null;
    /**
     * Set to "false" before each parse so that a challenge without a stale parameter parses as not
     * stale; the equalsIgnoreCase call below depends on it never being null.
     */
    private String mStale = "false";


    /**
     * Parse WWW-Authenticate Header line.
     *
     * @param wwwAuthenticateLine    A single line string of WWW-Authenticate Header
     * @return                       WwwAuthHeader object contains sub-fields:realm,
     *                               nonce, qop, opaque, algorithm, stale
     */

    @Override
    public WwwAuthHeader parse(String wwwAuthenticateLine) {

        // Null input returns null instead of a header, so callers must check the result.
        if (null == wwwAuthenticateLine) {
            GbaLog.d(TAG, "parse : wwwAuthenticateLine is null please check 401 message received " +
                    "contain Www-Authenticat header presents or not ");
            return null;
        }

        // A parameter missing from this challenge must not keep its value from an earlier one.
        mRealm = mNonce = mQop = mOpaque = mAlgorithm = null;
        mStale = "false";
        String tempAuthLine = wwwAuthenticateLine.trim();
        GbaLog.d(TAG, "parse : wwwAuthenticateLine <" + tempAuthLine + ">");

        // Skip the auth scheme before the first space.
        int index = tempAuthLine.indexOf(' ');

        // Example: `Digest realm="r", nonce="ab=="` becomes ` realm="r", nonce="ab=="`, and the
        // kept leading space vanishes when whitespace is removed below. If there is no space at
        // all, the whole line is parsed, scheme included.
        if (index != -1) {
            tempAuthLine = tempAuthLine.substring(index);
        }

        // Replace blank space between the tokens.
        final String authToken = tempAuthLine.replaceAll("\\p{Space}", "");

        // authTokens contains each values of WWW-Authenticate Header.
        // The authToken is each values separated by comma.
        final String[] authTokens = authToken.split(",");

        // realm, nonce and opaque get their value by deleting the key prefix from the whole token,
        // so Base64 padding such as `ab==` stays whole. qop, algorithm and stale take the second
        // split piece, which ends at any further '='.
        for (int i = 0; i < authTokens.length; i++) {
            GbaLog.d(TAG, "parse authToken[" + i + "] = <" + authTokens[i] + ">");

            // fdNameValue contains tag and value of WWW-Authenticate Header.
            final String[] fdNameValue = authTokens[i].split("=");

            // Extract realm token.
            if ("realm".equalsIgnoreCase(fdNameValue[0])) {

                // Extract realm value from WWW-Authenticate Header.
                fdNameValue[1] = authTokens[i].replaceAll("(?i)realm=", "");

                // Parse value without quotation.
                mRealm = fdNameValue[1].replaceAll("\"", "");
                GbaLog.d(TAG, "parseed mRealm <" + mRealm + ">");

                // Extract nonce token.
            } else if ("nonce".equalsIgnoreCase(fdNameValue[0])) {

                fdNameValue[1] = authTokens[i].replaceAll("(?i)nonce=", "");
                // Parse value without quotation.
                mNonce = fdNameValue[1].replaceAll("\"", "");
                GbaLog.d(TAG, "parseed mNonce <" + mNonce + ">");

                // Extract Qop token.
            } else if ("qop".equalsIgnoreCase(fdNameValue[0])) {

                // Parse value without quotation.
                mQop = fdNameValue[1].replaceAll("\"", "");
                GbaLog.d(TAG, "parseed qop <" + mQop + ">");

                // Extract opaque token.
            } else if ("opaque".equalsIgnoreCase(fdNameValue[0])) {

                // Parse value without quotation.
                fdNameValue[1] = authTokens[i].replaceAll("(?i)opaque=", "");
                mOpaque = fdNameValue[1].replaceAll("\"", "");
                GbaLog.d(TAG, "parseed mOpaque <" + mOpaque + ">");

                // Extract algorithm token.
            } else if ("algorithm".equalsIgnoreCase(fdNameValue[0])) {

                // Parse value without quotation.
                mAlgorithm = fdNameValue[1].replaceAll("\"", "");
                GbaLog.d(TAG, "parseed mAlgorithm <" + mAlgorithm + ">");

                // Extract stale token.
            } else if ("stale".equalsIgnoreCase(fdNameValue[0])) {

                mStale = fdNameValue[1];
                GbaLog.d(TAG, "parseed mStale <" + mStale + ">");
            }
        }

        // A new header is made on each call from the fields that this line set.
        mWWAuthHead = new WwwAuthHeader();
        mWWAuthHead.setRealm(mRealm);
        mWWAuthHead.setNonce(mNonce);
        mWWAuthHead.setOpaque(mOpaque);

        // qop is copied only when it is auth, auth-int or the combined form, ignoring case;
        // anything else, null included, is logged and leaves the header's qop null.
        if ("auth".equalsIgnoreCase(mQop) || "auth-int".equalsIgnoreCase(mQop) ||
                "auth,auth-int".equalsIgnoreCase(mQop)) {
            mWWAuthHead.setQop(mQop);
        } else {
            GbaLog.e(TAG, "parse un supported QOP (" + mQop + ") .... infrom operator");
        }

        // Only "true", in any case, sets stale; every other value, such as "1", leaves it false.
        if (mStale.equalsIgnoreCase("true")) {
            mWWAuthHead.setStale(true);
        } else {
            mWWAuthHead.setStale(false);
        }

        // When algorithm is missing or unrecognised it falls back to AKAv1-MD5, so the header
        // always carries one of the three tokens.
        if ("MD5".equalsIgnoreCase(mAlgorithm)) {
            mWWAuthHead.setAlgorithm(AlgoMd5.MD5);
        } else if ("MD5-sess".equalsIgnoreCase(mAlgorithm)) {
            mWWAuthHead.setAlgorithm(AlgoMd5.MD5Sess);
        } else if ("AKAv1-MD5".equalsIgnoreCase(mAlgorithm)) {
            mWWAuthHead.setAlgorithm(AlgoMd5.AKAv1_MD5);
        } else {
            GbaLog.e(TAG, "parse un supported algorithm (" + mAlgorithm + ") .... infrom operator");
            mWWAuthHead.setAlgorithm(AlgoMd5.AKAv1_MD5);
        }

        GbaLog.e(TAG," WWW-Authenticate :  header parsed successfully!!!");
        return mWWAuthHead;
    }
}

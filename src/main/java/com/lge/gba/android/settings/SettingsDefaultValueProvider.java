/*
 * Supplies fallback values for missing settings and logs each default as it returns it. Only the
 * user agent name depends on the type string given at construction. The other values come from
 * constants shared by both nested classes.
 */
package com.lge.gba.android.settings;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

class SettingsDefaultValueProvider {
    private static final String TAG = LogTag.getTag(SettingsDefaultValueProvider.class);
    String mGbaType = null;

    SettingsDefaultValueProvider(String strGbaType){
        mGbaType = strGbaType;
    }
    /**
     * Both nested classes inherit these constants, so each exposes them under its own name.
     */
    interface IsettingsCommonConstants{
        static final String DEFAULT_REQUEST_URI = "/";
        static final String DEFAULT_MSISDN = "0";
        static final String DEFAULT_SCHEMA = "http";
        static final int DEFAULT_PORT = 80;
        /**
         * Same value that BsfInputSettingsParser hard-codes as the user agent version.
         */
        final static String DEFAULT_UAVERSION = "Release 1";
    }

    class GbaMeDefaultValueProvider implements IsettingsCommonConstants {
        public static final String DEFAULT_UANAME = "LGE_Bootstrapping_Client;3gpp-gba";
    }

    class GbaUDefaultValueProvider implements IsettingsCommonConstants {
        public static final String DEFAULT_UANAME = "GBA-service; 0.1; 3gpp-gba-uicc";
    }

    public String getDefaultReqUri() {
        GbaLog.d(TAG, "requestUri is null or empty so using default uri : "
                        + IsettingsCommonConstants.DEFAULT_REQUEST_URI);
        return IsettingsCommonConstants.DEFAULT_REQUEST_URI;
    }

    public String getDefaultMsisdn() {
        GbaLog.d(TAG, "Msisdn is null or empty so using default : "
                + IsettingsCommonConstants.DEFAULT_MSISDN);
        return IsettingsCommonConstants.DEFAULT_MSISDN;
    }

    public String getDefaultSchema() {
        GbaLog.d(TAG, "schema is null or empty so using default schema : "
                + IsettingsCommonConstants.DEFAULT_SCHEMA);
        return IsettingsCommonConstants.DEFAULT_SCHEMA;
    }

    /**
     * Returns 80, which the parser then maps to the http schema.
     */
    public int getDefaultPort() {
        GbaLog.d(TAG, "port is null or empty so using default port : "
                + IsettingsCommonConstants.DEFAULT_PORT);
        return IsettingsCommonConstants.DEFAULT_PORT;
    }

    public String getDefaultUserAgentName() {
        String strUserAgent;
        // Case-sensitive exact match: only "gba-me" selects the GbaMeDefaultValueProvider name,
        // and any other string, such as "gba-u" or "GBA-ME", gets the GbaUDefaultValueProvider
        // name.
        if(mGbaType.equals("gba-me")){
            strUserAgent = GbaMeDefaultValueProvider.DEFAULT_UANAME;
        } else {
            strUserAgent = GbaUDefaultValueProvider.DEFAULT_UANAME;
        }
        GbaLog.d(TAG, "user agent  is null or empty so using default agent"
                + strUserAgent);
        return strUserAgent;
    }

}

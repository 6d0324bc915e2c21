/*
 * Turns raw, possibly missing connection strings into a SettingsProviderImpl.
 * parseAndFillGbaParams fills gaps from a SettingsDefaultValueProvider keyed by the stored type
 * string and derives the schema from the resolved port. It then hands the values to
 * getSettingsProviderImpl, which copies them into fresh parameter objects. Host and realm pass
 * through with no checks.
 */
package com.lge.gba.android.settings;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

public class BsfInputSettingsParser {

    private static final String TAG = LogTag.getTag(BsfInputSettingsParser.class);
    /**
     * Type string passed to each SettingsDefaultValueProvider, where it selects the default user
     * agent name.
     */
    private String mGbaType;

    public BsfInputSettingsParser(String strgbaType) {
        mGbaType = strgbaType;
    }

    /*
     * Builds the settings provider from the given values, using defaults
     * for the missing ones.
     */
    public SettingsProviderImpl parseAndFillGbaParams(
                        String strPdnType,
                        String requestUri,
                        String port,
                        String host,
                        String realm,
                        String bsfFullDnsName,
                        String userAgent,
                        String schema,
                        boolean isIsimOn) {

        // Built on every call from mGbaType; each getter used below logs the default it returns.
        SettingsDefaultValueProvider defaultValueProvider = new SettingsDefaultValueProvider(mGbaType);

        if(requestUri == null || requestUri.isEmpty()){
            requestUri = defaultValueProvider.getDefaultReqUri();
        }

        int iPort;
        // Only all-digit strings are parsed, so "abc", "-1" or "" fall back to the default port of
        // 80.
        if(port == null || port.isEmpty() || !port.matches("[0-9]+")){
            iPort = defaultValueProvider.getDefaultPort();
        } else {
            iPort = Integer.parseInt(port);
        }

        // No default is applied here; a null or empty name is only logged and is stored as given.
        if(bsfFullDnsName == null || bsfFullDnsName.isEmpty()){
            GbaLog.i(TAG, "bsfFullDnsName is null or empty please take care it in "
                            + "telephony manager based on mnc mcc");
        }

        // Uses the port resolved above. Port "443" with no schema gives https, while a missing
        // port (80) or "8080" gives http. A schema that is given is kept even if it disagrees with
        // the port.
        if(schema == null || schema.isEmpty()){
            if(iPort == 443 ){
                GbaLog.i(TAG, " schema null  its  tls : so <https>");
                schema = "https";
            } else {
                GbaLog.i(TAG, " its  not tls : so <http>");
                schema = "http";
            }
        }

        // Only null is replaced; an empty string is kept as the PDN type.
        if(strPdnType == null ){
            strPdnType = "mobile_internet";
        }

        if(userAgent == null || userAgent.isEmpty()){
            userAgent = defaultValueProvider.getDefaultUserAgentName();
        }

        return  getSettingsProviderImpl(bsfFullDnsName,
                                        requestUri,
                                        iPort,
                                        strPdnType,
                                        host,
                                        realm,
                                        schema,
                                        userAgent,
                                        isIsimOn);
    }

    private SettingsProviderImpl getSettingsProviderImpl(String bsfFullDnsName,
            String requestUri, int iport, String pdnType, String host, String realm,
            String schema, String userAgent, boolean isIsimOn) {

        IBsfParams bsfCoreDetails = new BsfParamsImpl();
        bsfCoreDetails.setBsfFullDnsName(bsfFullDnsName);
        bsfCoreDetails.setRequestUri(requestUri);
        bsfCoreDetails.setPort(iport);
        bsfCoreDetails.setHost(host);
        bsfCoreDetails.setRealm(realm);
        bsfCoreDetails.setSchema(schema);
        // User name is always null here, the version is fixed at "Release 1", and the auth params
        // start with every field null.
        bsfCoreDetails.setUserName(null);
        bsfCoreDetails.setPdnType(pdnType);
        IUaParams userAgentDetails = new UaParamsImpl(userAgent, "Release 1");

        IAuthParams authorizedDetails = new AuthParamsImpl(null, null, null);
        SettingsProviderImpl spi = new SettingsProviderImpl(bsfCoreDetails,
                userAgentDetails, authorizedDetails);
        return spi;
    }
}

/*
 * Runs GBA bootstrapping for a caller and wraps the resulting NAF session key. Each perform method
 * gets the TelephonyManager through the static context holder. It builds a mode-specific telephony
 * wrapper and a SettingsProviderImpl from BsfInputSettingsParser, then hands both to a
 * GbaNetworkTask and blocks until the task finishes. A non-null key is wrapped in an ME or U
 * result object; otherwise null is returned. The constructor must run first, since it fills the
 * static holder that every perform call reads.
 */
package com.lge.gba.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.gba.NafSessKey;
import com.lge.gba.android.settings.BsfInputSettingsParser;
import com.lge.gba.android.settings.SettingsProviderImpl;
import com.lge.gba.phonesrvc.GbaIccCheck;
import com.lge.gba.phonesrvc.TelephonyManagerGba;
import com.lge.gba.phonesrvc.TelephonyManagerGbaMe;
import com.lge.gba.phonesrvc.TelephonyManagerGbaU;
import com.lge.gba.util.LogTag;

import java.util.concurrent.atomic.AtomicReference;

public class GbaAuthManagerImpl implements IGbaAuthManager {

    private static final String TAG = LogTag.getTag(GbaAuthManagerImpl.class);

    /**
     * Per-instance context handed to the settings provider; telephony lookups use contextHolder
     * instead.
     */
    private final Context androidContext;

    /**
     * Shared by all instances and replaced by each constructor, so telephony lookups use the
     * context of the most recently constructed manager.
     */
    private static AtomicReference<Context> contextHolder = new AtomicReference<Context>(null);

    public GbaAuthManagerImpl(Context androidContext) {
        this.androidContext = androidContext;
        initContext(androidContext);
    }

    /**
     * Returns the GbaType id that GbaIccCheck decides from the card: 2 (GBA_U) or 0 (GBA_NONE).
     */
    public int isGbaSupported() throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) contextHolder.get().getSystemService(
                Context.TELEPHONY_SERVICE);
        return new GbaIccCheck(new TelephonyManagerGba(telephonyManager)).getSupported().getTypeId();
    }

    @Override
    public IGbaUUaSessionParams performGbaUAuthentication(String nafFqdn, byte[] nafSecurProtocolId,
            String pdnType, String requestUri, String port, String host, String realm,
            String bsfFullDnsName, String schema) {

        // Stays null when bootstrapping yields no key, and that null is what the caller receives.
        GbaUUaSessionParamsImpl paramsUImpl = null;
        Log.d(TAG, "performGbaUAuthentication() method started");

        // initialize TelephonyManagerGbaU class
        TelephonyManager telephonyManager = (TelephonyManager) contextHolder.get().getSystemService(
                Context.TELEPHONY_SERVICE);

        TelephonyManagerGbaU telephonySupportGbaU = new TelephonyManagerGbaU(telephonyManager);
        // parsing the BSF input settings
        BsfInputSettingsParser parsBsfObj = new BsfInputSettingsParser("gba-u");
        // filling the data provided by the service
        SettingsProviderImpl settingsProvider = parsBsfObj.parseAndFillGbaParams(pdnType, requestUri,
                port, host, realm, bsfFullDnsName, null, schema, true);
        settingsProvider.setContext(androidContext);

        Log.d(TAG, "performGbaUAuthentication: nafFqdn =" + nafFqdn);
        try {
            GbaNetworkTask gbaNetworkTaskU = new GbaNetworkTask(telephonySupportGbaU, nafFqdn,
                    settingsProvider, nafSecurProtocolId);
            gbaNetworkTaskU.performGba(GBAMode.getValGbaU());
            NafSessKey nafSessKey = gbaNetworkTaskU.getNafSessKey();
            // A null key arises when bootstrapping returned none or threw inside the worker
            // thread, since GbaNetworkTask only prints such exceptions.
            if (nafSessKey != null) {
                paramsUImpl = new GbaUUaSessionParamsImpl(nafSessKey);
            }

        } catch (Throwable e) {
            // Any Throwable raised in the try block is rethrown as an AssertionError, so callers
            // need no checked exception handling but must expect an Error.
            Log.e(TAG, "gbaBootstrap.perform() exception occured.");
            throw new AssertionError(e);
        }
        Log.i(TAG, "performGbaUAuthentication()#finished");
        return paramsUImpl;
    }

    @Override
    public IGbaParamsMe performGbaMeAuthentication(String nafFqdn, byte[] nafSecurProtocolId,
            String localIP) {

        // Delegates with null for requestUri, port, host, realm, bsfFullDnsName, userAgent,
        // schema and pdntype, so their defaults apply, and ISIM disabled; localIP is passed
        // through unchanged.
        return performGbaMeAuthenticationWithParams(nafFqdn,
                nafSecurProtocolId, localIP, null, null, null, null, null, null,
                null, null, false);
    }

    /**
     * @param nafFqdn: is a domain name given to connect to NAF
     * @param nafSecurProtocolId: is a naf-securityID
     * @param localIP: is a client ID
     * @param requestUri: is a request Uri of bsf path
     * @param port: is a portNumber of bsf server
     * @param host: is a host of bsf server
     * @param realm: is a realm string of Bsf server
     * @param bsfFullDnsName: is a full DNS name of BSF server
     * @param userAgent: is a user agent string of Bsf server
     * @param schema: is a schema string of Bsf server
     * @param pdntype: is a type of pdntype or APN name
     * @param isIsimOn: is a flag to use isim or not. (true/false).
     */

    @Override
    public IGbaParamsMe performGbaMeAuthenticationWithParams(String nafFqdn,
            byte[] nafSecurProtocolId, String localIP, String requestUri, String port, String host,
            String realm, String bsfFullDnsName, String userAgent, String schema, String pdntype,
            boolean isIsimOn) {

        Log.i(TAG, "performGbaMeAuthenticationWithParams()in workspace GBA");

        GbaParamsMeImpl paramsMeImpl = null;

        // initialize TelephonyManagerGbaMe class
        TelephonyManager telephonyManager = (TelephonyManager) contextHolder.get().getSystemService(
                Context.TELEPHONY_SERVICE);

        // Unlike the GBA-U path, the caller's userAgent and isIsimOn reach the settings parser as
        // given; GBA-U always takes the default user agent.
        TelephonyManagerGbaMe telephonyManagerGbaMe = new TelephonyManagerGbaMe(telephonyManager);

        // parsing the BSF input settings
        BsfInputSettingsParser parsBsfObj = new BsfInputSettingsParser("gba-me");
        // filling the data provided by the service
        SettingsProviderImpl settingsProvider = parsBsfObj.parseAndFillGbaParams(pdntype, requestUri,
                port, host, realm, bsfFullDnsName, userAgent, schema, isIsimOn);
        // The settings provider gets this instance's context, not the one in the shared holder.
        settingsProvider.setContext(androidContext);

        try {
            GbaNetworkTask gbaNetworkTaskMe = new GbaNetworkTask(telephonyManagerGbaMe, nafFqdn,
                    settingsProvider, nafSecurProtocolId);
            // Blocks until the worker thread started by GbaNetworkTask has been joined.
            gbaNetworkTaskMe.performGba(GBAMode.getValGbaME());
            NafSessKey nafSessKey = gbaNetworkTaskMe.getNafSessKey();
            if (nafSessKey != null) {
                paramsMeImpl = new GbaParamsMeImpl(nafSessKey);
            }

        } catch (Throwable e) {
            Log.e(TAG, "gbaBootstrap.perform() exception occured.");
            throw new AssertionError(e);
        }
        Log.i(TAG, "performGbaMeAuthentication()out");
        return paramsMeImpl;
    }

    /**
     * Rejects null before storing, so a manager constructed with a null context throws
     * IllegalArgumentException and the holder keeps its previous value.
     */
    public static void initContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be not null!");
        }
        contextHolder.set(context);
    }

}

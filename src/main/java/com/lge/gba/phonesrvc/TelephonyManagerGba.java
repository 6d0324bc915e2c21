/*
 * Wraps an Android TelephonyManager to expose the SIM, ISIM and network identity queries that GBA
 * needs, logging every result. Subscription-specific calls target the default data subscription,
 * resolved through SubscriptionManager. MULTI_SIM_ENABLED chooses between the per-subscription and
 * plain variants of each call. getImpi is the only method with logic of its own: when the ISIM
 * gives no IMPI, it builds one from the IMSI and the SIM's MCC/MNC. Subclasses reuse the protected
 * TelephonyManager for GBA-U and native in-handset bootstrapping.
 */
package com.lge.gba.phonesrvc;

import android.os.SystemProperties;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.util.HashMap;

public class TelephonyManagerGba {
    private static final String TAG = LogTag.getTag(TelephonyManagerGba.class);

    /**
     * Evaluated once when the class loads, from the default TelephonyManager rather than the
     * injected one.
     */
    public static final boolean MULTI_SIM_ENABLED =
            TelephonyManager.getDefault().isMultiSimEnabled();

    /**
     * Maps a three-digit MCC to an MNC. getImpi consults it in single-SIM mode when the
     * persist.radio.mcc-list property holds one MCC with no comma.
     */
    private static final HashMap<String, String> VDF_MCC_MNC_TABLE =
            new HashMap<String, String>() {
                {
                    put("202", "05");
                    put("204", "04");
                    put("208", "10");
                    put("214", "01");
                    put("216", "70");
                    put("219", "10");
                    put("222", "10");
                    put("226", "01");
                    put("230", "03");
                    put("234", "15");
                    put("262", "02");
                    put("268", "01");
                    put("272", "01");
                    put("274", "02");
                    put("280", "01");
                }
            };

    /**
     * Protected so subclasses can call GBA methods that are not wrapped here.
     */
    protected final TelephonyManager mTelephonyManager;

    /**
     * Rejecting null here lets every other method dereference the manager without checks.
     */
    public TelephonyManagerGba(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            throw new IllegalArgumentException("telephonyManager must be not null.");
        }

        mTelephonyManager = telephonyManager;
    }

    /**
     * @return Device ID of the default data slot (IMEI for GSM phones) or null if
     * a device ID is not available.
     */
    public String getImei() {
        // The device ID is requested by slot index, not subscription ID, so the default data
        // subscription is first mapped to its slot.
        int defDataSlotId = getDefaultSlotId();
        GbaLog.d(TAG, "defDataSlotId = getDefaultSlotId for Data =" + defDataSlotId);
        String imei = mTelephonyManager.getDeviceId(defDataSlotId);
        GbaLog.d(TAG, "imei = telephonyManager.getDeviceId() " + imei);
        return imei;
    }

    /**
     * @return the IMS Private Identity
     */
    public final String getImpi() {
        // Stays invalid in single-SIM mode, since only the multi-SIM branches set and use it.
        int defDataSubId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;

        String impi = "";
        if (MULTI_SIM_ENABLED) {
            defDataSubId = getDefaultSubId();
            GbaLog.d(TAG, "defDataSubId = getDefaultDataSubId =" + defDataSubId);
            impi = mTelephonyManager.getIsimImpiForSubscriber(defDataSubId);
        } else {
            impi = mTelephonyManager.getIsimImpi();
        }

        GbaLog.d(TAG, "impi = telephonyManager.getIsimImpi() " + impi);
        if (impi == null || impi.isEmpty()) {
            String mcc = "";
            String mnc = "";
            String imsi = "";
            GbaLog.d(TAG, "MULTI_SIM_ENABLED: =  " + MULTI_SIM_ENABLED);
            if (MULTI_SIM_ENABLED) {
                GbaLog.d(TAG, " default data sub id " + defDataSubId);
                String strMccMnc = mTelephonyManager.getSimOperator(defDataSubId);
                GbaLog.d(TAG, "MULTI_SIM_ENABLED: strMccMnc :" + strMccMnc);
                // Invalid sub id
                if (strMccMnc == null) {
                    return null;
                }
                strMccMnc = strMccMnc.trim();

                // Fewer than five characters cannot hold a three-digit MCC plus a two-digit MNC,
                // so the method gives up and returns null.
                if (!"".equals(strMccMnc) && strMccMnc.length() >= 5) {
                    // The MCC is always the first three digits. Everything after them is the MNC,
                    // which may be two or three digits.
                    mcc = strMccMnc.substring(0, 3);
                    mnc = strMccMnc.substring(3);
                    // need to add extra 0 for String 2 mnc
                    if (mnc.length() == 2) {
                        mnc = "0" + mnc;
                    }
                    imsi = mTelephonyManager.getSubscriberId(defDataSubId);
                    impi = imsi + "@ims.mnc" + mnc + ".mcc" + mcc + ".3gppnetwork.org";
                    GbaLog.d(TAG, "MULTI_SIM_ENABLED: imsi :" + imsi);
                    GbaLog.d(TAG, "MULTI_SIM_ENABLED: impi :" + impi);
                    return impi;
                } else {// wrong sim mccmnc
                    return null;
                }

            } else {// single sim
                GbaLog.d(TAG, "SINGLE_SIM_ENABLED: ");
                // Single-SIM mode reads the operator MCC/MNC from a system property rather than
                // from TelephonyManager.
                String numeric = SystemProperties.get("gsm.sim.operator.numeric");
                if (!TextUtils.isEmpty(numeric) && numeric.length() >= 5) {
                    GbaLog.d(TAG, "impi = telephonyManagerGba.getImpi() numeric = " +
                            numeric);
                    mcc = numeric.substring(0, 3);
                    mnc = numeric.substring(3);
                    // If the default TelephonyManager is null, imsi stays the empty string.
                    if (TelephonyManager.getDefault() != null) {
                        imsi = mTelephonyManager.getSubscriberId();
                        GbaLog.d(TAG, "TelephonyManagerGba : " + TelephonyManager.getDefault() +
                                "getIMSI : " + imsi);
                    }
                    // check mcc in mcc-list to decide mcc and mnc to IMPI
                    String mccList = SystemProperties.get("persist.radio.mcc-list");
                    GbaLog.d(TAG,
                            "TelephonyManagerGba : mccList " + (mccList == null));
                    // An empty mcc-list keeps the SIM's own MCC and MNC. A comma marks a list of
                    // several MCCs; the SIM's MCC must occur in it as a substring, otherwise both
                    // parts are cleared. Without a comma, the list is a single MCC that replaces
                    // the SIM's own, and its MNC comes from VDF_MCC_MNC_TABLE; an MCC missing from
                    // the table clears both parts.
                    if (!mccList.isEmpty()) {
                        Boolean regionalVersion = mccList.contains(",");
                        GbaLog.d(TAG, "getImpi() mccList exists, mccList : " + mccList +
                                ", regionalVersion : " + regionalVersion);

                        if (regionalVersion) {
                            if (!mccList.contains(mcc)) {
                                GbaLog.e(TAG, "getImpi() MCC from SIM doesn't exist in the list");
                                mcc = "";
                                mnc = "";
                            }
                        } else {
                            mcc = mccList;
                            mnc = VDF_MCC_MNC_TABLE.get(mccList);
                            if (mnc == null) {
                                GbaLog.e(TAG, "[getSimInfo] error.. cannot find matched mnc");
                                mcc = "";
                                mnc = "";
                            }
                        }
                    }

                    // Two-digit MNCs are zero-padded to three, so "45" becomes "045". An MNC
                    // cleared to empty stays empty.
                    if (mnc.length() == 2) {
                        mnc = "0" + mnc;
                    }
                    impi = imsi + "@ims.mnc" + mnc + ".mcc" + mcc + ".3gppnetwork.org";
                } else {// wrong sim mccmnc
                    GbaLog.d(TAG, "getImpi() numeric is invalid, numeric : " + numeric);
                    // Here impi is still the null or empty value the ISIM returned, whereas the
                    // multi-SIM branch returns null.
                    return impi;
                }
            }
        }
        GbaLog.d(TAG, "TelephonyManagerGba : impi " + impi);
        return impi;
    }

    /**
     * Obtains the IMS Public User Identities if available.
     * @return IMS Public User Identities if available or null otherwise.
     */
    public String[] getImpu() {
        // The array comes straight from TelephonyManager. A null array skips the per-entry logging
        // and is returned unchanged.
        String[] impu = mTelephonyManager.getIsimImpu();
        if (impu != null) {
            for (String e : impu) {
                GbaLog.d(TAG, "String[] impu = telephonyManager.getIsimImpu() " + e);
            }
        }

        // Stack frame 2 is the caller of getImpu (0 is getStackTrace itself, 1 is this method), so
        // the log names the calling file, method and line.
        GbaLog.d(TAG, Thread.currentThread().getStackTrace()[2].getFileName() + "   "
                + Thread.currentThread().getStackTrace()[2].getMethodName() + "   "
                + Thread.currentThread().getStackTrace()[2].getLineNumber() + "   ");

        return impu;
    }

    /**
     * @return the ISO country code equivalent of the current registered
     * operator's MCC (Mobile Country Code).
     */
    public String getNetworkCountryIso() {
        String networkCountryIso = mTelephonyManager.getNetworkCountryIso();
        GbaLog.d(TAG, "networkCountryIso = telephonyManager.getNetworkCountryIso() " +
                networkCountryIso);

        return networkCountryIso;
    }

    /**
     * @return the numeric name (MCC+MNC) of current registered operator.
     */
    public String getNetworkOperator() {
        String networkOperator = mTelephonyManager.getNetworkOperator();
        GbaLog.d(TAG, "networkOperator = telephonyManager.getNetworkOperator() " +
                networkOperator);

        return networkOperator;
    }

    /*
     * @return Refer to the TelephonyManager.hasIccCard for details. true if there is an ICC card
     * is inserted false otherwise (including errors).
     */
    public boolean hasIccCard() {
        boolean res = mTelephonyManager.hasIccCard();
        GbaLog.d(TAG, "res = telephonyManager.hasIccCard() " + res);

        return res;
    }

    /**
     * @return true if the ISIM application is available on the Icc card
     * false otherwise (including errors).
     */
    public boolean hasIsim() {
        boolean hasIsim = mTelephonyManager.hasIsim();
        GbaLog.d(TAG, "hasIsim = telephonyManager.hasIsim() " + hasIsim);

        return hasIsim;
    }

    /**
     * Check if the current active card supports GBA.
     *
     * @return true if GBA is supported false otherwise (including errors).
     */
    public boolean isGbaSupported() {
        boolean isGbaSupported = mTelephonyManager.isGbaSupported();
        GbaLog.d(TAG, "isGbaSupported = " +
                "telephonyManager.isGbaSupported() " + isGbaSupported);

        return isGbaSupported;
    }

    /**
     * Get Default Slot id
     * @return default slot id
     */
    public int getDefaultSlotId(){
        int subId = getDefaultSubId();
        GbaLog.d(TAG, " default subId" + subId);
        // Translates the default data subscription ID into its SIM slot index, which getImei and
        // the native bootstrapping call need.
        return SubscriptionManager.getSlotId(subId);
    }

    /**
     * Always the default data subscription, so every subscription-specific query here follows
     * whichever SIM carries data.
     */
    private int getDefaultSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

}

/*
 * Decides which GBA mode the inserted card allows by combining TelephonyManagerGba's card, ISIM,
 * IMPI and GBA-support queries. The only possible results are GBA_U and GBA_NONE.
 */
package com.lge.gba.phonesrvc;

import com.lge.gba.GbaType;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

public class GbaIccCheck {
    private static final String TAG = LogTag.getTag(GbaIccCheck.class);

    private final TelephonyManagerGba mTelePhonyManagerGba;

    /**
     * Null is rejected here so getSupported can call the wrapper without checks.
     */
    public GbaIccCheck(TelephonyManagerGba telephonyManagerGba) {
        if (telephonyManagerGba == null) {
            throw new IllegalArgumentException("telephonyManagerGba is null!");
        }

        mTelePhonyManagerGba = telephonyManagerGba;
    }

    /**
     * Determines if GBA is supported. Checks existence of Icc card and Isim,
     * the IMPI and GBA support of the card.
     *
     * If the SIM does not support GBA, it returns GBA_NONE.
     *
     * @return supported GBA Type
     */
    public GbaType getSupported() {

        GbaType result = GbaType.GBA_NONE;
        // All three queries run before any decision so that each one is logged, even when an
        // earlier one already rules GBA out.
        boolean hasIccCard = mTelePhonyManagerGba.hasIccCard();
        GbaLog.d(TAG, "hasIccCard=" + hasIccCard);

        boolean hasIsim = mTelePhonyManagerGba.hasIsim();
        GbaLog.d(TAG, "hasIsim=" + hasIsim);

        boolean isGbaSupported = mTelePhonyManagerGba.isGbaSupported();
        GbaLog.d(TAG, "isGbaSupported=" + isGbaSupported);

        // GBA_U needs a card, an ISIM, a non-null IMPI and card-side GBA support, and any missing
        // condition leaves GBA_NONE. getImpi may derive the IMPI from the IMSI, so a card with no
        // IMPI stored on the ISIM can still qualify.
        if (hasIccCard && hasIsim) {
            String impi = mTelePhonyManagerGba.getImpi();
            if (impi == null) {
                result = GbaType.GBA_NONE;
            } else {
                result = (isGbaSupported) ? GbaType.GBA_U : GbaType.GBA_NONE;
            }
        }

        GbaLog.d(TAG, "getSupported() result=" + result);

        return result;
    }
}

/*
 * GBA-U bootstrapping: the card answers the challenge with RES or AUTS, keeps Ks with the RAND,
 * B-TID and lifetime stored after a 200, and derives Ks_ext_NAF itself, all through
 * TelephonyManagerGbaU. The handset sends its IMEI in every request and derives no TMPI.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.BsfId;
import com.lge.gba.NafId;
import com.lge.gba.NafKeyName;
import com.lge.gba.NafSessKey;
import com.lge.gba.android.settings.ISettingsProvider;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.phonesrvc.IAutsAndResProvider;
import com.lge.gba.phonesrvc.TelephonyManagerGba;
import com.lge.gba.phonesrvc.TelephonyManagerGbaU;
import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.net.UnknownHostException;

/**
 * Each override passes its step to the card manager given to the constructor, so that one manager
 * answers the challenge, stores the session parameters and derives the NAF key.
 */
public class BootstrappingGbaU extends BootstrappingImpl {

    private static final String TAG = LogTag.getTag(BootstrappingGbaU.class);

    private final TelephonyManagerGbaU mTelephonyManagerGbaU;

    public BootstrappingGbaU(TelephonyManagerGbaU telephonyManagerGbaU,
            ISettingsProvider settingsProvider) throws UnknownHostException {
        mTelephonyManagerGbaU = telephonyManagerGbaU;
        // The IMEI is assigned before initSession runs, so it is already set while the session is
        // set up.
        mImei = telephonyManagerGbaU.getImei();
        initSession(settingsProvider);
    }

    @Override
    public GbaType getGbaType() {
        return GbaType.GBA_U;
    }

    @Override
    protected void recalculateTmpi(byte[] rand, BsfId bsfId) {
        // Only logs. The TMPI provider is left as it was, whatever rand and bsfId are.
        GbaLog.i(TAG, "recalculateTmpi() Ks stays on the card, no TMPI is derived in the handset");
    }

    @Override
    protected IAutsAndResProvider calculateAuthAndRes(byte[] rand, byte[] autn) {
        // The card's answer is returned as it is, and nothing from it is kept in this object.
        return mTelephonyManagerGbaU.calculateGbaBootstrappingResponse(rand, autn);
    }

    @Override
    protected void calculateNafKey(NafId nafId, byte[] rand, NafSessKey nafSessKey) {
        // rand is not used: the card derives the key from its stored Ks and the binary NAF_Id
        // alone, so this step depends on storeNafKeyParameters having run after the 200.
        nafSessKey.setKey(mTelephonyManagerGbaU.calculateNafExternalKey(nafId.getNafIdBin()));
        nafSessKey.setNafKeyName(NafKeyName.KS_EXT_NAF);
    }

    @Override
    protected void printUiccStatus() {
        // The three values are read back from the card only to be logged. Nothing here changes
        // them.
        GbaLog.d(TAG, "printUiccStatus() rand=" + FastHex.toStrLo(mTelephonyManagerGbaU.getRand())
                + " btid=" + mTelephonyManagerGbaU.getBtid()
                + " keyLifetime=" + mTelephonyManagerGbaU.getKeyLifeTime());
    }

    @Override
    protected void storeNafKeyParameters(byte[] rand, String btid, String keyLifetime) {
        mTelephonyManagerGbaU.setGbaBootstrappingParameters(rand, btid, keyLifetime);
    }

    @Override
    protected TelephonyManagerGba getTelephonySupport() {
        return mTelephonyManagerGbaU;
    }
}

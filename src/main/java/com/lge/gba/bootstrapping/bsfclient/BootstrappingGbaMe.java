/*
 * GBA-ME bootstrapping: the handset runs AKA through TelephonyManagerGbaMe and derives Ks_NAF and
 * the TMPI itself from CK and IK (TS 33.220), so nothing is stored on the card.
 */
package com.lge.gba.bootstrapping.bsfclient;

import com.lge.gba.BsfId;
import com.lge.gba.NafId;
import com.lge.gba.NafKeyName;
import com.lge.gba.NafSessKey;
import com.lge.gba.android.settings.ISettingsProvider;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.kdf.Kdf;
import com.lge.gba.phonesrvc.AkaResponse;
import com.lge.gba.phonesrvc.IAutsAndResProvider;
import com.lge.gba.phonesrvc.TelephonyManagerGba;
import com.lge.gba.phonesrvc.TelephonyManagerGbaMe;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.net.UnknownHostException;

public class BootstrappingGbaMe extends BootstrappingImpl {

    private static final String TAG = LogTag.getTag(BootstrappingGbaMe.class);

    private final TelephonyManagerGbaMe mTelephonyManagerGbaMe;

    /**
     * CK and IK of the latest AKA run, from which the TMPI and Ks_NAF are derived.
     */
    private AkaResponse mLastAkaResponse;

    public BootstrappingGbaMe(ISettingsProvider settingsProvider,
            TelephonyManagerGbaMe telephonyManagerGbaMe) throws UnknownHostException {
        mTelephonyManagerGbaMe = telephonyManagerGbaMe;
        initSession(settingsProvider);
    }

    @Override
    public GbaType getGbaType() {
        return GbaType.GBA_ME;
    }

    @Override
    protected void recalculateTmpi(byte[] rand, BsfId bsfId) {
        // After a synchronisation failure the SIM gave no keys, so there is nothing to derive from.
        if (mLastAkaResponse == null || mLastAkaResponse.getCk() == null) {
            GbaLog.i(TAG, "recalculateTmpi() no CK/IK, TMPI kept");
            return;
        }
        byte[] kdfTmpi = new Kdf().calculateTmpi(mLastAkaResponse.getCk(), mLastAkaResponse.getIk(),
                rand, mImpi, bsfId);
        mTmpiProvider.calculateTmpi(kdfTmpi);
    }

    @Override
    protected IAutsAndResProvider calculateAuthAndRes(byte[] rand, byte[] autn) {
        mLastAkaResponse = mTelephonyManagerGbaMe.calculateAkaResponse(rand, autn);
        return mLastAkaResponse;
    }

    @Override
    protected void calculateNafKey(NafId nafId, byte[] rand, NafSessKey nafSessKey) {
        byte[] ksNaf = new Kdf().calculateKsNaf(mLastAkaResponse.getCk(), mLastAkaResponse.getIk(),
                rand, mImpi, nafId);
        nafSessKey.setKey(ksNaf);
        nafSessKey.setNafKeyName(NafKeyName.KS_NAF);
    }

    @Override
    protected void printUiccStatus() {
        GbaLog.i(TAG, "printUiccStatus() GBA-ME keeps Ks in the handset, the UICC holds none");
    }

    @Override
    protected void storeNafKeyParameters(byte[] rand, String btid, String keyLifetime) {
        GbaLog.d(TAG, "storeNafKeyParameters() btid=" + btid + " keyLifetime=" + keyLifetime);
    }

    @Override
    protected TelephonyManagerGba getTelephonySupport() {
        return mTelephonyManagerGbaMe;
    }
}

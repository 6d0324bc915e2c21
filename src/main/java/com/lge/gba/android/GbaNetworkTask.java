/*
 * Runs one GBA bootstrap for a NAF and holds the resulting session key. The constructor picks
 * GBA-ME or GBA-U by which telephony wrapper it receives, leaving the other field null. performGba
 * starts a worker thread that calls generateKey and stores the key in mKeyHolder. The caller joins
 * that thread before returning, after which getNafSessKey reads the key.
 */
package com.lge.gba.android;

import com.lge.gba.NafId;
import com.lge.gba.NafSessKey;
import com.lge.gba.android.settings.ISettingsProvider;
import com.lge.gba.bootstrapping.bsfclient.BootstrappingGbaMe;
import com.lge.gba.bootstrapping.bsfclient.BootstrappingGbaU;
import com.lge.gba.phonesrvc.TelephonyManagerGbaMe;
import com.lge.gba.phonesrvc.TelephonyManagerGbaU;
import com.lge.gba.util.GbaLog;

import java.util.concurrent.atomic.AtomicReference;

public class GbaNetworkTask {

    private static final String TAG = "GBAService";

    protected TelephonyManagerGbaU mTelePhonyManagerGbaU = null;
    protected TelephonyManagerGbaMe mTelePhonyManagerGbaMe = null;

    /**
     * Written by the worker thread and read by the caller after join; stays null if bootstrapping
     * throws or the join is interrupted before the key is set.
     */
    protected AtomicReference<NafSessKey> mKeyHolder = new AtomicReference<NafSessKey>(null);

    protected final ISettingsProvider mSettingsProvider;
    protected final String mNafFQDN;
    protected final byte[] mNafSecurityProtocolId;

    // constructor for gba-Me
    public GbaNetworkTask(TelephonyManagerGbaMe telephonyManagerGbaMe, String nafFqdn,
            ISettingsProvider settingsProvider, byte[] nafSecurProtocolId) {
        super();
        this.mTelePhonyManagerGbaMe = telephonyManagerGbaMe;
        this.mSettingsProvider = settingsProvider;
        this.mNafFQDN = nafFqdn;
        this.mNafSecurityProtocolId = nafSecurProtocolId;
    }

    // constructor for gba-U
    public GbaNetworkTask(TelephonyManagerGbaU telephonyManagerGbaU, String nafFqdn,
            ISettingsProvider settingsProvider, byte[] nafSecurProtocolId) {
        super();
        this.mTelePhonyManagerGbaU = telephonyManagerGbaU;
        this.mSettingsProvider = settingsProvider;
        this.mNafFQDN = nafFqdn;
        this.mNafSecurityProtocolId = nafSecurProtocolId;
    }

    private void gbaCreateThread(final GBAMode typeOfGba) {

        // bootstrapping runs on its own thread; the caller waits for it to finish
        Thread gbaThread = new Thread() {
            @Override
            public void run() {

                // The worker catches every Throwable and only prints it, so a failed bootstrap
                // leaves mKeyHolder unchanged instead of reaching the caller.
                try {
                    GbaLog.i(TAG, "gbaCreateThread() typeOfGba = " + typeOfGba);
                    mKeyHolder.set(generateKey(typeOfGba));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                super.run();
            }
        };

        gbaThread.start();
        try {
            // If the caller is interrupted here, the method returns while the worker may still be
            // running, so getNafSessKey may then see null; the caller's interrupt status is kept.
            gbaThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

    }

    public NafSessKey getNafSessKey() {

        return mKeyHolder.get();
    }

    public void performGba(final GBAMode typeOfGba) {
        gbaCreateThread(typeOfGba);
    }

    private NafSessKey generateKey(GBAMode typeOfGba) throws Throwable {

        NafSessKey nafSessKey = null;
        // Only GBA_U takes this branch and any other mode uses the GBA-ME bootstrapper, so the
        // mode must match the constructor used or the bootstrapper receives a null telephony
        // wrapper.
        if (typeOfGba.equals(GBAMode.getValGbaU())) {
            GbaLog.i(TAG, "GbaNetworkTask TypeOfGba.GBA_U");

            BootstrappingGbaU gbaBootstrap = new BootstrappingGbaU(mTelePhonyManagerGbaU,
                    mSettingsProvider);

            NafId nafId = new NafId(mNafFQDN, mNafSecurityProtocolId);
            nafSessKey = gbaBootstrap.bootstrap(nafId);

        } else {

            GbaLog.i(TAG, "GbaNetworkTask TypeOfGba.GBA_Me");
            BootstrappingGbaMe gbaBootstrap = new BootstrappingGbaMe(mSettingsProvider,
                    mTelePhonyManagerGbaMe);
            NafId nafId = new NafId(mNafFQDN, mNafSecurityProtocolId);
            nafSessKey = gbaBootstrap.bootstrap(nafId);
        }

        return nafSessKey;
    }

}

/*
 * Runs GbaService end to end under Robolectric against a local BsfServer stub and a SIM or card
 * shadow, then checks each result against values TestVectors computes without the library. The
 * @Before method gives every test the same subscriber and IMEI, so only the BSF stub and the
 * arguments change from test to test. The stub records the Authorization header of each request it
 * receives in authorizations, in order, along with the last User-Agent and IMEI. The tests count
 * those requests to check how many rounds the client ran. The tests cover GBA-ME through caller
 * settings, derived defaults and HTTPS, AUTS resynchronisation, the request limit, input rejection
 * and GBA-U storage on the card.
 */
package com.lge.gba.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.lge.gba.TestVectors;
import com.lge.gba.phonesrvc.TelephonyManagerGbaU;

import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BsfServer;
import stubs.CardShadow;
import stubs.SimShadow;

@RunWith(RobolectricTestRunner.class)
public class GbaServiceTest {

    private static final String NAF = "naf.example.org";
    /**
     * Five bytes long; wrongLengthProtocolIdGivesNoKeyAndNoRequest shows that a four-byte id is
     * refused.
     */
    private static final byte[] PROTOCOL_ID = {1, 0, 0, 0, 2};
    private static final String DERIVED_BSF = "bsf.mnc001.mcc001.pub.3gppnetwork.org";

    private Application mApp;
    private TelephonyManager mTelephonyManager;

    @Before
    public void insertSubscriber() {
        mApp = RuntimeEnvironment.getApplication();
        mTelephonyManager = mApp.getSystemService(TelephonyManager.class);
        TestVectors.insertSubscriber(mTelephonyManager);
        // Slot 0's IMEI; the GBA-U test expects the BSF stub to receive this value.
        shadowOf(mTelephonyManager).setDeviceId(0, TestVectors.IMEI);
    }

    private IGbaParamsMe bootstrapWithParams(BsfServer bsf, String realm, byte[] protocolId) {
        return GbaService.getAuthManager(mApp).performGbaMeAuthenticationWithParams(NAF, protocolId,
                "127.0.0.1", "/", String.valueOf(bsf.getPort()), null, realm, "127.0.0.1", null,
                null, null, false);
    }

    @Test
    public void gbaMeWithCallersSettingsGivesKsNafOfTheIssuedBtid() throws Exception {
        // The stub shares K with the SIM and gets the same 0 that insertSubscriber gives the card,
        // so its first challenge is accepted.
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0)) {
            IGbaParamsMe params = bootstrapWithParams(bsf, "bsf.example.org", PROTOCOL_ID);

            String btid = params.getBTid();
            assertTrue(btid, btid.endsWith("@bsf.example.org"));
            // The text before '@' in the B-TID is the Base64 RAND, so decoding it yields the RAND
            // that the expected key is recomputed from.
            byte[] rand = Base64.getDecoder().decode(btid.substring(0, btid.indexOf('@')));
            // The expected value is KDF(CK || IK, "gba-me", RAND, IMPI, FQDN || protocol id),
            // computed with the test algorithm.
            assertArrayEquals(TestVectors.kdf(TestVectors.ks(rand), "gba-me", rand, TestVectors.IMPI,
                    TestVectors.id(NAF, PROTOCOL_ID)), params.getKsNaf());
            assertTrue(params.getKeyLifeTime(), params.getKeyLifeTime().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
            // The two requests are the initial one, with no response, and the one carrying RES
            // after the challenge.
            assertEquals(2, bsf.authorizations.size());
        }
    }

    @Test
    public void gbaMeWithDefaultsReachesTheBsfNamedAfterTheImpi() throws Exception {
        try (BsfServer bsf = new BsfServer(DERIVED_BSF, TestVectors.K, 0)) {
            // Without caller settings the client asks for the derived BSF host, so these proxy
            // properties send that plain HTTP request to the stub. The finally block clears them
            // so later tests connect directly.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(bsf.getPort()));
            IGbaParamsMe params = GbaService.getAuthManager(mApp)
                    .performGbaMeAuthentication(NAF, PROTOCOL_ID, "127.0.0.1");

            assertTrue(params.getBTid(), params.getBTid().endsWith("@" + DERIVED_BSF));
            assertEquals(32, params.getKsNaf().length);
            String initial = bsf.authorizations.get(0);
            // The first request has no challenge yet, so the nonce goes out as an empty quoted
            // string, and the realm is the one derived from the IMPI.
            assertTrue(initial, initial.contains("username=\"" + TestVectors.IMPI + "\", realm=\""
                    + DERIVED_BSF + "\", nonce=\"\", uri=\"/\""));
            assertTrue(bsf.lastUserAgent, bsf.lastUserAgent.startsWith("LGE_Bootstrapping_Client;3gpp-gba; Release 1; 3gpp-gba"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void httpsBsfIsReachedThroughTheInstalledTrustManager() throws Exception {
        SSLSocketFactory platformFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0, true)) {
            IGbaParamsMe params = GbaService.getAuthManager(mApp).performGbaMeAuthenticationWithParams(NAF,
                    PROTOCOL_ID, "127.0.0.1", "/", String.valueOf(bsf.getPort()), null, "bsf.example.org",
                    "127.0.0.1", null, "https", null, false);

            assertNotNull(params);
            assertNotSame(platformFactory, HttpsURLConnection.getDefaultSSLSocketFactory());
        }
    }

    @Test
    public void simOutOfSyncResynchronisesWithAutsAndThenGetsAKey() throws Exception {
        // The SIM's 100 is ahead of the stub's 5, so the SIM rejects the first AUTN and answers
        // with AUTS.
        SimShadow.insertCard(TestVectors.K, 100);
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 5)) {
            IGbaParamsMe params = bootstrapWithParams(bsf, "bsf.example.org", PROTOCOL_ID);

            assertNotNull(params);
            // The three requests are the initial one, one carrying AUTS, and a final one with RES
            // for the fresh challenge. Only the middle request may contain auts.
            assertEquals(3, bsf.authorizations.size());
            assertTrue(bsf.authorizations.get(1), bsf.authorizations.get(1).contains("auts=\""));
            assertTrue(bsf.authorizations.get(2), !bsf.authorizations.get(2).contains("auts="));
        }
    }

    @Test
    public void bsfThatNeverAcceptsEndsAfterFivePassesWithNoKey() throws Exception {
        // The caller's realm is not the BSF's, so no digest the client computes is accepted.
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0)) {
            // No key comes back, and the client stops after the request limit instead of looping.
            assertNull(bootstrapWithParams(bsf, "other.example.org", PROTOCOL_ID));
            assertEquals("one initial and five final requests", 6, bsf.authorizations.size());
        }
    }

    @Test
    public void wrongLengthProtocolIdGivesNoKeyAndNoRequest() throws Exception {
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0)) {
            // Four bytes are refused before any network traffic, so the stub records nothing.
            assertNull(bootstrapWithParams(bsf, "bsf.example.org", new byte[] {1, 0, 0, 2}));
            assertEquals(0, bsf.authorizations.size());
        }
    }

    @Test
    public void gbaUStoresTheBootstrapOnTheCardAndReturnsItsKsExtNaf() throws Exception {
        // With the fourth argument true the card reports GBA support;
        // gbaIsSupportedOnACardWithAnIsim shows that false gives 0.
        CardShadow.insertCard(TestVectors.K, 0, TestVectors.IMPI, true, true);
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0)) {
            IGbaUUaSessionParams params = GbaService.getAuthManager(mApp).performGbaUAuthentication(NAF,
                    PROTOCOL_ID, null, "/", String.valueOf(bsf.getPort()), null, "bsf.example.org",
                    "127.0.0.1", null);

            String btid = params.getBTid();
            byte[] rand = Base64.getDecoder().decode(btid.substring(0, btid.indexOf('@')));
            assertArrayEquals(TestVectors.kdf(TestVectors.ks(rand), "gba-me", rand, TestVectors.IMPI,
                    TestVectors.id(NAF, PROTOCOL_ID)), params.getKsExtNaf());
            assertEquals(TestVectors.IMEI, bsf.lastImei);
            // The GBA-U default User-Agent is extended with the release and the TMPI token.
            assertEquals("GBA-service; 0.1; 3gpp-gba-uicc; Release 1; 3gpp-gba-uicc; 3gpp-gba-tmpi", bsf.lastUserAgent);
            // A fresh manager reads straight from the card, which shows that RAND, B-TID and
            // lifetime were written there rather than kept by the client.
            TelephonyManagerGbaU card = new TelephonyManagerGbaU(mTelephonyManager);
            assertArrayEquals(rand, card.getRand());
            assertEquals(btid, card.getBtid());
            assertEquals(params.getKeyLifeTime(), card.getKeyLifeTime());
            assertTrue(params.getKeyLifeTime(), params.getKeyLifeTime().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        }
    }

    @Test
    public void gbaIsSupportedOnACardWithAnIsim() throws Exception {
        CardShadow.insertCard(TestVectors.K, 0, TestVectors.IMPI, true, true);
        assertEquals(2, GbaService.getAuthManager(mApp).isGbaSupported());
        CardShadow.insertCard(TestVectors.K, 0, TestVectors.IMPI, false, true);
        assertEquals(0, GbaService.getAuthManager(mApp).isGbaSupported());
    }
}

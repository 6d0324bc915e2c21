package com.lge.gba.bootstrapping.bsfclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.lge.gba.NafId;
import com.lge.gba.NafSessKey;
import com.lge.gba.TestVectors;
import com.lge.gba.android.settings.BsfInputSettingsParser;
import com.lge.gba.android.settings.IBsfParams;
import com.lge.gba.android.settings.SettingsProviderImpl;
import com.lge.gba.bootstrapping.aka.Algorithm;
import com.lge.gba.bootstrapping.aka.Qop;
import com.lge.gba.bootstrapping.aka.Username;
import com.lge.gba.bootstrapping.wrappers.Auts;
import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.GbaType;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;
import com.lge.gba.phonesrvc.TelephonyManagerGbaMe;
import com.lge.gba.util.data.DataApp2Stack;
import com.lge.gba.util.data.DataStack2App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.BsfServer;

@RunWith(RobolectricTestRunner.class)
public class BootstrappingTest {

    /**
     * The five protocol octets {1, 0, 0, 0, 2} are the ones KdfTest shows parsing as
     * UASP_3GPP_24109.
     */
    private static final NafId NAF_ID = new NafId("naf.example.org", new byte[] {1, 0, 0, 0, 2});

    private Application mApp;
    private TelephonyManager mTelephonyManager;

    @Before
    public void insertSubscriber() {
        mApp = RuntimeEnvironment.getApplication();
        mTelephonyManager = mApp.getSystemService(TelephonyManager.class);
        TestVectors.insertSubscriber(mTelephonyManager);
    }

    /**
     * The arguments reach the parser in the order port, host, realm, BSF name. A null name, realm
     * or host is left for the client to fill in.
     */
    private SettingsProviderImpl settings(String gbaType, String bsfName, int port, String realm, String host) {
        SettingsProviderImpl settings = new BsfInputSettingsParser(gbaType).parseAndFillGbaParams(null,
                "/", String.valueOf(port), host, realm, bsfName, null, null, true);
        settings.setContext(mApp);
        return settings;
    }

    @Test
    public void listenersReceiveTheKeyThatBootstrapReturns() throws Throwable {
        try (BsfServer bsf = new BsfServer("bsf.example.org", TestVectors.K, 0)) {
            BootstrappingGbaMe bootstrapping = new BootstrappingGbaMe(
                    settings("gba-me", "127.0.0.1", bsf.getPort(), "bsf.example.org", null),
                    new TelephonyManagerGbaMe(mTelephonyManager));
            List<NafSessKey> received = new ArrayList<>();
            bootstrapping.addBootstrappingListener(received::add);

            // bootstrap runs the full 401 challenge and answer exchange. The listener must be
            // called exactly once, with the very key instance that bootstrap returns.
            NafSessKey key = bootstrapping.bootstrap(NAF_ID);

            assertEquals(1, received.size());
            assertSame(key, received.get(0));
        }
    }

    @Test
    public void bsfAnswerWithoutBtidOrLifetimeGivesNoKey() throws Throwable {
        BootstrappingGbaMe bootstrapping = new BootstrappingGbaMe(settings("gba-me", "bsf.example.org", 80, null,
                null), new TelephonyManagerGbaMe(mTelephonyManager));
        // There are three failing bodies: a wrong root element, a body without a btid, and a body
        // with an empty lifetime. Each must give null rather than a key.
        for (String xml : new String[] {"<Other/>",
                "<BootstrappingInfo><lifetime>2026-12-18T00:00:00Z</lifetime></BootstrappingInfo>",
                "<BootstrappingInfo><btid>b@bsf.example.org</btid><lifetime/></BootstrappingInfo>"}) {
            DataStack2App answer = new DataStack2App();
            answer.setStatusCode(200);
            answer.setParseXmlEntity(xml);
            assertNull(xml, bootstrapping.parseBsfXmlFromResponse(BsfResp.parseResponse(answer)));
        }
    }

    @Test
    public void bsfNameRealmAndHostAreCompletedFromTheImpi() throws Throwable {
        TelephonyManagerGbaMe telephony = new TelephonyManagerGbaMe(mTelephonyManager);
        IBsfParams derived = new BootstrappingGbaMe(settings("gba-me", null, 80, null, null), telephony)
                .mSettingsProvider.getBsfSettings();
        // With no BSF name given, the name is built from the IMPI's operator, and realm and host
        // default to it.
        assertEquals("bsf.mnc001.mcc001.pub.3gppnetwork.org", derived.getBsfFullDnsName());
        assertEquals("bsf.mnc001.mcc001.pub.3gppnetwork.org", derived.getRealm());
        assertEquals("bsf.mnc001.mcc001.pub.3gppnetwork.org", derived.getHost());
        assertEquals(TestVectors.IMPI, derived.getUsername());

        // A realm and host given explicitly override the derived defaults.
        IBsfParams given = new BootstrappingGbaMe(settings("gba-me", null, 80, "realm.example", "host.example"),
                telephony).mSettingsProvider.getBsfSettings();
        assertEquals("realm.example", given.getRealm());
        assertEquals("host.example", given.getHost());

        // A given BSF name is used as is and also becomes the realm.
        IBsfParams named = new BootstrappingGbaMe(settings("gba-me", "bsf.example.org", 80, null, null),
                telephony).mSettingsProvider.getBsfSettings();
        assertEquals("bsf.example.org", named.getBsfFullDnsName());
        assertEquals("bsf.example.org", named.getRealm());

        // With an empty operator numeric, the MNC and MCC in the derived name are empty.
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "");
        assertEquals("bsf.mnc.mcc.3gppnetwork.org", new BootstrappingGbaMe(settings("gba-me", null, 80, null, null),
                telephony).mSettingsProvider.getBsfSettings().getBsfFullDnsName());
    }

    @Test
    public void initialRequestCarriesTs24109HeadersAndAnEmptyDigest() throws Exception {
        SettingsProviderImpl settings = settings("gba-me", "bsf.example.org", 8080, null, null);
        settings.getBsfSettings().setRealm("bsf.example.org");
        DataApp2Stack request = new BsfReqInitial(settings.getBsfSettings(), new Username(TestVectors.IMPI),
                settings.getUserAgentSettings(), GbaType.GBA_ME, TestVectors.IMEI).build();

        // The URI joins name, port and "/", and Host carries name:port. The initial Authorization
        // has an empty nonce and response, and X-IMEI is absent for GBA_ME.
        assertEquals("http://bsf.example.org:8080/", request.getmURI());
        assertEquals("bsf.example.org:8080", request.getHost());
        assertEquals("LGE_Bootstrapping_Client;3gpp-gba; Release 1; 3gpp-gba; 3gpp-gba-tmpi", request.getUserAgent());
        assertEquals("Digest username=\"" + TestVectors.IMPI
                + "\", realm=\"bsf.example.org\", nonce=\"\", uri=\"/\", response=\"\"", request.getAuthorization());
        assertEquals("X-IMEI is for GBA-U only", null, request.getXIMEI());
    }

    /**
     * Builds a GBA_U final request with nc, cnonce "c1", auth-int, AKAv1-MD5, nonce, opaque "op"
     * and the IMEI fixed, so the tests vary only the response, nc and auts.
     */
    private BsfReqFinal finalRequest(IBsfParams bsf, String response, String nc, Auts auts) {
        return new BsfReqFinal(bsf, new Username("user"), settings("gba-u", null, 80, null, null)
                .getUserAgentSettings(), GbaType.GBA_U, response, Nc.create(nc), CNonce.create("c1"),
                Qop.parseServerQop("auth-int"), Algorithm.parseServerAlgorithm("AKAv1-MD5"),
                new Nonce(null, null, null, "bm9uY2U="), "op", TestVectors.IMEI, auts);
    }

    @Test
    public void finalRequestValidatesNcAndResponseAndFormatsTheDigest() throws Exception {
        IBsfParams bsf = settings("gba-u", "bsf.example.org", 80, "realm.example", null).getBsfSettings();
        String response = "0123456789abcdef0123456789abcdef";

        DataApp2Stack request = finalRequest(bsf, response, "00000001", new Auts(new byte[] {1, 2, 3})).build();
        // The qop, nc and algorithm values are unquoted while the others are quoted. auts is the
        // Base64 of bytes {1, 2, 3}, "AQID", and X-IMEI is sent for GBA_U.
        assertEquals("Digest username=\"user\", realm=\"realm.example\", nonce=\"bm9uY2U=\", uri=\"/\", response=\""
                + response + "\", qop=auth-int, nc=00000001, cnonce=\"c1\", opaque=\"op\", algorithm=AKAv1-MD5,"
                + " auts=\"AQID\"", request.getAuthorization());
        assertEquals(TestVectors.IMEI, request.getXIMEI());

        // build throws for an nc with an uppercase digit or of seven characters, and for a
        // response in uppercase or of 31 characters.
        assertThrows(IllegalStateException.class, () -> finalRequest(bsf, response, "0000000A", null).build());
        assertThrows(IllegalStateException.class, () -> finalRequest(bsf, response, "0000001", null).build());
        assertThrows(IllegalStateException.class, () -> finalRequest(bsf, response.toUpperCase(), "00000001", null).build());
        assertThrows(IllegalStateException.class, () -> finalRequest(bsf, response.substring(1), "00000001", null).build());
    }
}

/*
 * The README's example: plays the calling app under Robolectric. It gives the phone a subscriber
 * (IMSI 001010123456789 on operator 001/01), starts the SIM and BSF stand-ins with one key K,
 * runs a GBA-ME bootstrap through GbaService and prints the B-TID, Ks_NAF and its lifetime.
 * Run: mvn -B test -Dtest=GbaMeExample [-Dnaf.fqdn=...] [-Dnaf.protocolId=0100000002]
 *      [-Dbsf.realm=...] [-Dbsf.requestUri=/]
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.lge.gba.android.GbaService;
import com.lge.gba.android.IGbaParamsMe;
import com.lge.gba.util.FastHex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.BsfServer;
import stubs.SimShadow;

@RunWith(RobolectricTestRunner.class)
public class GbaMeExample {

    @Test
    public void bootstrap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("001010123456789");
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "00101");

        byte[] k = FastHex.toBytes("000102030405060708090a0b0c0d0e0f");
        String realm = System.getProperty("bsf.realm", "bsf.example.org");
        SimShadow.insertCard(k, 0);
        try (BsfServer bsf = new BsfServer(realm, k, 0)) {
            IGbaParamsMe params = GbaService.getAuthManager(app).performGbaMeAuthenticationWithParams(
                    System.getProperty("naf.fqdn", "naf.example.org"),
                    FastHex.toBytes(System.getProperty("naf.protocolId", "0100000002")),
                    "127.0.0.1", System.getProperty("bsf.requestUri", "/"),
                    String.valueOf(bsf.getPort()), null, realm, "127.0.0.1", null, null, null, false);
            if (params == null) {
                System.out.println("No key: bootstrapping failed (see the log above)");
                return;
            }
            System.out.println("B-TID:    " + params.getBTid());
            System.out.println("Ks_NAF:   " + FastHex.toStrLo(params.getKsNaf()));
            System.out.println("Lifetime: " + params.getKeyLifeTime());
        }
    }
}

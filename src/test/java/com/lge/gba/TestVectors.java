/*
 * The subscriber that the tests put in the phone, and expected values computed in the tests,
 * independently of the library: the TS 34.108 test algorithm's CK and IK, and the TS 33.220
 * (Annex B) KDF, HMAC-SHA-256 over S = FC || P0 || L0 || P1 || L1 || ...
 */
package com.lge.gba;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowSystemProperties;

import stubs.SimShadow;

public final class TestVectors {

    public static final byte[] K = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    public static final String IMSI = "001010123456789";
    public static final String IMPI = IMSI + "@ims.mnc001.mcc001.3gppnetwork.org";
    public static final String IMEI = "356938035643809";

    /** IMSI on operator 001/01, and a SIM with key K whose last SQN is 0. */
    public static void insertSubscriber(TelephonyManager telephonyManager) {
        shadowOf(telephonyManager).setSubscriberId(IMSI);
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "00101");
        SimShadow.insertCard(K, 0);
    }

    /** Ks = CK || IK of the test algorithm for K and RAND. */
    public static byte[] ks(byte[] rand) {
        byte[] ks = new byte[32];
        for (int i = 0; i < 16; i++) {
            ks[i] = (byte) (K[(i + 1) % 16] ^ rand[(i + 1) % 16]);
            ks[16 + i] = (byte) (K[(i + 2) % 16] ^ rand[(i + 2) % 16]);
        }
        return ks;
    }

    /** KDF(key, FC=0x01, label, RAND, IMPI, id). */
    public static byte[] kdf(byte[] key, String label, byte[] rand, String impi, byte[] id) throws Exception {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.write(1);
        for (byte[] p : new byte[][] {label.getBytes(StandardCharsets.UTF_8), rand,
                impi.getBytes(StandardCharsets.UTF_8), id}) {
            s.write(p);
            s.write(p.length >> 8);
            s.write(p.length & 0xFF);
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(s.toByteArray());
    }

    /** NAF_Id = FQDN || Ua security protocol id. */
    public static byte[] id(String fqdn, byte[] protocolId) {
        byte[] name = fqdn.getBytes(StandardCharsets.UTF_8);
        byte[] id = new byte[name.length + protocolId.length];
        System.arraycopy(name, 0, id, 0, name.length);
        System.arraycopy(protocolId, 0, id, name.length, protocolId.length);
        return id;
    }
}

/*
 * Stand-in for the UICC/ISIM behind the phone maker's GBA-U telephony calls, which Robolectric's
 * TelephonyManager lacks. A shadow can't give the framework class members it doesn't have, so the
 * seam is the project's own wrapper: this class shadows the TelephonyManagerGba methods that ask
 * about the card, and CardShadow.GbaU the TelephonyManagerGbaU methods that run GBA-U on it (both
 * registered in robolectric.properties; every other wrapper method runs its real code). The card
 * is in slot 0 and answers from what insertCard gives it: AKA with the TS 34.108 test algorithm
 * under K (AUTS when the SQN is not newer than its last, else RES as the TLV 0xDB 0x08 || RES),
 * it stores RAND, B-TID and lifetime, and derives Ks_ext_NAF = KDF(CK || IK, "gba-me", RAND, IMPI,
 * NAF_Id) (TS 33.220 Annex B) from the stored RAND with its own HMAC-SHA-256.
 */
package stubs;

import com.lge.gba.phonesrvc.AkaResponse;
import com.lge.gba.phonesrvc.IAutsAndResProvider;
import com.lge.gba.phonesrvc.TelephonyManagerGba;
import com.lge.gba.phonesrvc.TelephonyManagerGbaU;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TelephonyManagerGba.class)
public class CardShadow {

    private static byte[] sKey;
    private static long sSqnMs;
    private static String sImpi;
    private static boolean sHasIsim;
    private static boolean sGbaSupported;
    private static byte[] sRand;
    private static String sBtid;
    private static String sKeyLifetime;

    /** Puts a card with key k, last accepted SQN sqnMs and the given IMPI into slot 0. */
    public static synchronized void insertCard(byte[] k, long sqnMs, String impi, boolean hasIsim,
            boolean gbaSupported) {
        sKey = k.clone();
        sSqnMs = sqnMs;
        sImpi = impi;
        sHasIsim = hasIsim;
        sGbaSupported = gbaSupported;
        sRand = null;
        sBtid = null;
        sKeyLifetime = null;
    }

    @Implementation
    protected boolean hasIccCard() {
        return sKey != null;
    }

    @Implementation
    protected boolean hasIsim() {
        return sHasIsim;
    }

    @Implementation
    protected boolean isGbaSupported() {
        return sGbaSupported;
    }

    @Implementation
    protected int getDefaultSlotId() {
        return 0;
    }

    @Implements(TelephonyManagerGbaU.class)
    public static class GbaU extends CardShadow {

        @Implementation
        protected IAutsAndResProvider calculateGbaBootstrappingResponse(byte[] rand, byte[] autn) {
            synchronized (CardShadow.class) {
                byte[] xdout = AkaTestAlgorithm.xdout(sKey, rand);
                long sqn = AkaTestAlgorithm.revealSqn(autn, AkaTestAlgorithm.ak(xdout));
                if (sqn <= sSqnMs) {
                    return new AkaResponse(null, null, AkaTestAlgorithm.auts(xdout, sSqnMs), null, true);
                }
                sSqnMs = sqn;
                byte[] res = new byte[10];
                res[0] = (byte) 0xDB;
                res[1] = 8;
                System.arraycopy(AkaTestAlgorithm.res(xdout), 0, res, 2, 8);
                // CK and IK stay on the card
                return new AkaResponse(null, null, null, res, false);
            }
        }

        @Implementation
        protected void setGbaBootstrappingParameters(byte[] rand, String btid, String keyLifetime) {
            synchronized (CardShadow.class) {
                sRand = rand.clone();
                sBtid = btid;
                sKeyLifetime = keyLifetime;
            }
        }

        @Implementation
        protected byte[] getRand() {
            return sRand;
        }

        @Implementation
        protected String getBtid() {
            return sBtid;
        }

        @Implementation
        protected String getKeyLifeTime() {
            return sKeyLifetime;
        }

        @Implementation
        protected byte[] calculateNafExternalKey(byte[] nafId) {
            synchronized (CardShadow.class) {
                byte[] xdout = AkaTestAlgorithm.xdout(sKey, sRand);
                byte[] ks = new byte[32];
                System.arraycopy(AkaTestAlgorithm.rotate(xdout, 1), 0, ks, 0, 16);
                System.arraycopy(AkaTestAlgorithm.rotate(xdout, 2), 0, ks, 16, 16);
                // S = FC || P0 || L0 || P1 || L1 || ..., with FC = 0x01 and 2-byte lengths
                ByteArrayOutputStream s = new ByteArrayOutputStream();
                s.write(1);
                for (byte[] p : new byte[][] {"gba-me".getBytes(StandardCharsets.UTF_8), sRand,
                        sImpi.getBytes(StandardCharsets.UTF_8), nafId}) {
                    s.write(p, 0, p.length);
                    s.write(p.length >> 8);
                    s.write(p.length & 0xFF);
                }
                try {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(ks, "HmacSHA256"));
                    return mac.doFinal(s.toByteArray());
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

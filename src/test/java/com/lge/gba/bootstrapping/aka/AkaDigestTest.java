/*
 * Checks CAkaDigestCalculator's request digest against an MD5 digest rebuilt independently in the
 * test, where the password in A1 is the raw RES bytes, and checks how Algorithm and Qop parse
 * server values. The md5 helpers give lowercase hex, ha1 joins the user and realm prefix with RES
 * at byte level, and digest runs the calculator with fixed user, realm, nonce, cnonce, nc, GET and
 * "/" and an empty body.
 */
package com.lge.gba.bootstrapping.aka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AkaDigestTest {

    private static final byte[] RES = {(byte) 0xa1, 0x02, 0x33, 0x7f, (byte) 0xee, 0x00, 0x10, 0x09};
    private static final String USER = "user@ims.example.org";
    private static final String REALM = "bsf.example.org";
    private static final String NONCE = "MDEyMzQ1Njc4OWFiY2RlZg==";

    /**
     * The "%02x" format keeps a leading zero, so every byte gives two characters and the result is
     * always 32 hex characters.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String md5(String data) throws Exception {
        return md5(data.getBytes(StandardCharsets.UTF_8));
    }

    /** RFC 3310: H(A1) with the password being RES as raw bytes. */
    private static String ha1() throws Exception {
        byte[] prefix = (USER + ":" + REALM + ":").getBytes(StandardCharsets.UTF_8);
        // A1 is joined as bytes because RES holds values such as 0xa1 that are not valid UTF-8 on
        // their own; building a String would alter them and change H(A1).
        byte[] a1 = java.util.Arrays.copyOf(prefix, prefix.length + RES.length);
        System.arraycopy(RES, 0, a1, prefix.length, RES.length);
        return md5(a1);
    }

    /**
     * The last argument, the empty string, is the body whose hash the auth-int checks take as
     * md5("").
     */
    private static String digest(String algorithm, String qop) throws Exception {
        // The password reaches the calculator as BootstrappingImpl.getPassw gives it: uppercase hex.
        return new CAkaDigestCalculator().calculateRequestDigest(new AkaDigestCalculationContext(
                Qop.parseServerQop(qop), Algorithm.parseServerAlgorithm(algorithm), new Username(USER),
                REALM, "A102337FEE001009", new Nonce(null, null, null, NONCE), CNonce.create("0a4f113b"),
                Nc.create("00000001"), HttpMethod.GET, "/", ""));
    }

    @Test
    public void authIntDigestFollowsRfc3310() throws Exception {
        // For auth-int, H(A2) covers method, URI and the hash of the empty body.
        String ha2 = md5("GET:/:" + md5(""));
        assertEquals(md5(ha1() + ":" + NONCE + ":00000001:0a4f113b:auth-int:" + ha2), digest("AKAv1-MD5", "auth-int"));
        // With -sess, H(A1) is replaced by MD5 of H(A1):nonce:cnonce, and the rest of the digest
        // is unchanged.
        String sessHa1 = md5(ha1() + ":" + NONCE + ":0a4f113b");
        assertEquals(md5(sessHa1 + ":" + NONCE + ":00000001:0a4f113b:auth-int:" + ha2),
                digest("AKAv1-MD5-sess", "auth-int"));
    }

    @Test
    public void digestWithoutQopLeavesNcAndCnonceOut() throws Exception {
        // Without qop, the digest is MD5(H(A1):nonce:H(A2)), with no nc, cnonce or qop, and H(A2)
        // has no body hash.
        assertEquals(md5(ha1() + ":" + NONCE + ":" + md5("GET:/")), digest("AKAv1-MD5", null));
        // auth-conf parses to a Qop that is none of auth, auth-int or unspecified, and for that
        // the calculator returns null.
        assertNull("unknown qop gives no digest", digest("AKAv1-MD5", "auth-conf"));
    }

    @Test
    public void algorithmAndQopParsingBranches() {
        Algorithm sess = Algorithm.parseServerAlgorithm("AKAv1-MD5-sess");
        assertTrue(sess.isMd5Sess());
        assertEquals("AKAv1", sess.getAkaVersion());
        assertTrue(Algorithm.parseServerAlgorithm("AKAv2-MD5").isMd5());
        Algorithm noDash = Algorithm.parseServerAlgorithm("AKAv1");
        assertFalse(noDash.isMd5() || noDash.isMd5Sess() || noDash.isUnspecified());
        assertTrue(Algorithm.parseServerAlgorithm(null).isUnspecified());

        assertTrue(Qop.parseServerQop("AUTH").isAuth());
        // When the server offers both auth and auth-int, auth-int is chosen; an unknown entry next
        // to auth still gives auth.
        assertTrue(Qop.parseServerQop("auth, auth-int").isAuthInt());
        assertTrue(Qop.parseServerQop("auth,other").isAuth());
        Qop unknown = Qop.parseServerQop("auth-conf");
        assertFalse(unknown.isAuth() || unknown.isAuthInt() || unknown.isUnspecified());
        assertTrue(Qop.parseServerQop("").isUnspecified());
    }
}

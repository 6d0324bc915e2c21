/*
 * Unit tests for the header parsers, the nonce decoder and the nonce-count generator. Each one
 * feeds literal strings or bytes and checks the fields that come back. They pin down padding,
 * case, defaults, filtering of unknown values and the errors on malformed input.
 */
package com.lge.gba.bootstrapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lge.gba.bootstrapping.wrappers.Nonce;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest {

    @Test
    public void wwwAuthenticateKeepsBase64PaddingFiltersQopAndDefaultsAlgorithm() {
        WwwAuthParser parser = new WwwAuthParser();
        // The '=' padding inside quoted values must survive parsing, and stale=TRUE counts as true
        // regardless of case.
        WwwAuthHeader header = parser.parse("Digest realm=\"bsf.example.org\","
                + " nonce=\"ab+/cd==\", qop=\"auth-int\", opaque=\"5c==\", stale=TRUE");
        assertEquals("bsf.example.org", header.getRealm());
        assertEquals("ab+/cd==", header.getNonce());
        assertEquals("5c==", header.getOpaque());
        assertEquals("auth-int", header.getQop());
        // With no algorithm parameter the challenge defaults to AKAv1-MD5.
        assertEquals("AKAv1-MD5", header.getAlgorithm());
        assertTrue(header.isStale());

        // The qop value auth-conf is filtered out to null, and the lowercase md5 comes back as
        // MD5.
        header = parser.parse("Digest realm=\"r\", nonce=\"n\", qop=\"auth-conf\", algorithm=md5");
        assertNull(header.getQop());
        assertNull(header.getOpaque());
        assertEquals("MD5", header.getAlgorithm());
        assertFalse(header.isStale());

        assertNull(new WwwAuthParser().parse(null));
    }

    @Test
    public void authenticationInfoTakesEachParameter() {
        AuthInfoParser parser = new AuthInfoParser();
        // The unquoted tokens nc and qop are read as well as quoted values, and nextnonce is the
        // value that getNonce returns.
        AuthInfoHeader header = parser.parse(
                "rspauth=\"ab=\", cnonce=\"c1\", nc=00000001, qop=auth-int, nextnonce=\"nn==\"");
        assertEquals("ab=", header.getRspauth());
        assertEquals("c1", header.getCnonce());
        assertEquals("00000001", header.getNonceCount());
        assertEquals("auth-int", header.getQop());
        assertEquals("nn==", header.getNonce());

        // Parameters that are absent stay null.
        header = parser.parse("cnonce=\"c2\"");
        assertNull(header.getRspauth());
        assertNull(header.getNonce());
        assertNull(header.getQop());

        // An unknown qop value is dropped rather than kept.
        assertNull(new AuthInfoParser().parse("rspauth=\"ab\", qop=bogus").getQop());
        assertNull(new AuthInfoParser().parse(null));
    }

    @Test
    public void nonceSplitsIntoRandAutnAndServerData() {
        // Bytes 0 to 39 make the split visible: 0 to 15 become RAND, 16 to 31 become AUTN, and 32
        // to 39 become server-specific data.
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String nonceStr = Base64.getEncoder().encodeToString(data);
        Nonce nonce = new DefaultNonceCoder().decodeNonceString(nonceStr);
        assertArrayEquals(java.util.Arrays.copyOfRange(data, 0, 16), nonce.getRand());
        assertArrayEquals(java.util.Arrays.copyOfRange(data, 16, 32), nonce.getAutn());
        assertArrayEquals(java.util.Arrays.copyOfRange(data, 32, 40), nonce.getServerSpecificData());
        assertEquals(nonceStr, nonce.getValueStr());

        // Exactly 32 bytes leaves no server data, which comes back as null and not as an empty
        // array.
        assertNull(new DefaultNonceCoder().decodeNonceString(
                Base64.getEncoder().encodeToString(new byte[32])).getServerSpecificData());
        // 31 bytes is too short for RAND and AUTN and throws IllegalStateException, while an empty
        // string throws IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> new DefaultNonceCoder().decodeNonceString(
                Base64.getEncoder().encodeToString(new byte[31])));
        assertThrows(IllegalArgumentException.class, () -> new DefaultNonceCoder().decodeNonceString(""));
    }

    @Test
    public void nonceCountCarriesInHex() {
        // With no previous count the generator starts at 00000001.
        assertEquals("00000001", new DefaultNcGenerator().getNextNc());
        // The carry works in hexadecimal: 0000000f plus 1 gives 00000010, and 0fffffff plus 1
        // gives 10000000, always padded to eight digits.
        assertEquals("00000010", new DefaultNcGenerator().getNextNc("0000000f"));
        assertEquals("00000100", new DefaultNcGenerator().getNextNc("000000ff"));
        assertEquals("10000000", new DefaultNcGenerator().getNextNc("0fffffff"));
        // Uppercase hex digits in the previous count are rejected.
        assertThrows(IllegalArgumentException.class, () -> new DefaultNcGenerator().getNextNc("0000000F"));
    }
}

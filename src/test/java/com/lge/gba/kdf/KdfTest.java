/*
 * Compares Kdf's Ks_NAF and TMPI derivations with the reference KDF in TestVectors, and checks
 * TmpiProvider's TMPI string, KdfParamLi's two-byte length field, and the binary NafId and BsfId
 * forms of an FQDN followed by five protocol octets. ck and ik split TestVectors.ks(RAND) into its
 * first and second 16 bytes, which Kdf takes as CK and IK.
 */
package com.lge.gba.kdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lge.gba.BsfId;
import com.lge.gba.NafId;
import com.lge.gba.TestVectors;
import com.lge.gba.UaSecurityProtocolId;
import com.lge.gba.bootstrapping.TmpiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KdfTest {

    private static final byte[] PROTOCOL_ID = {1, 0, 0, 0, 2};
    /**
     * The challenge reuses TestVectors.K's bytes as RAND.
     */
    private static final byte[] RAND = TestVectors.K;

    private static byte[] ck() {
        return java.util.Arrays.copyOfRange(TestVectors.ks(RAND), 0, 16);
    }

    private static byte[] ik() {
        return java.util.Arrays.copyOfRange(TestVectors.ks(RAND), 16, 32);
    }

    @Test
    public void ksNafAndTmpiAreTheTs33220Kdf() throws Exception {
        NafId nafId = new NafId("naf.example.org", PROTOCOL_ID);
        assertArrayEquals(TestVectors.kdf(TestVectors.ks(RAND), "gba-me", RAND, TestVectors.IMPI,
                TestVectors.id("naf.example.org", PROTOCOL_ID)),
                new Kdf().calculateKsNaf(ck(), ik(), RAND, TestVectors.IMPI, nafId));

        // The TMPI uses the same KDF with the BSF id in place of the NAF id.
        BsfId bsfId = new BsfId("bsf.example.org", nafId.getUaSecurityProtocolId());
        byte[] kdfTmpi = TestVectors.kdf(TestVectors.ks(RAND), "gba-me", RAND, TestVectors.IMPI,
                TestVectors.id("bsf.example.org", PROTOCOL_ID));
        assertArrayEquals(kdfTmpi, new Kdf().calculateTmpi(ck(), ik(), RAND, TestVectors.IMPI, bsfId));
        TmpiProvider tmpi = new TmpiProvider();
        tmpi.calculateTmpi(kdfTmpi);
        // The TMPI is Base64 of the first 24 KDF bytes followed by "@tmpi.bsf.3gppnetwork.org"; 24
        // bytes give exactly 32 Base64 characters with no padding.
        assertEquals(java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(kdfTmpi, 24))
                + "@tmpi.bsf.3gppnetwork.org", tmpi.getTmpiValue());
    }

    @Test
    public void lengthFieldIsTwoBytesFrom1To65535() {
        // The length is big-endian: 300 is 0x012C. Values outside 1 to 65535 are rejected.
        assertArrayEquals(new byte[] {0x01, 0x2C}, KdfParamLi.create(300).getByteContent());
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFF}, KdfParamLi.create(65535).getByteContent());
        assertThrows(IllegalArgumentException.class, () -> KdfParamLi.create(0));
        assertThrows(IllegalArgumentException.class, () -> KdfParamLi.create(65536));
    }

    @Test
    public void nafAndBsfIdsAreNameThenFiveOctets() {
        byte[] bin = TestVectors.id("naf.example.org", PROTOCOL_ID);
        NafId parsed = NafId.createFromBytes(bin);
        assertEquals("naf.example.org", parsed.getNafFqdn());
        assertEquals(UaSecurityProtocolId.UaSecurityProtocol.UASP_3GPP_24109,
                parsed.getUaSecurityProtocolId().getUaSecurityProtocolEnumValue());
        assertEquals(parsed, new NafId("naf.example.org", PROTOCOL_ID));
        assertEquals("bsf.example.org", new BsfId(TestVectors.id("bsf.example.org", PROTOCOL_ID)).getBsfFullDnsName());

        // The protocol id must be exactly five bytes, and a binary id of only five bytes has no
        // name before them, so both are rejected.
        assertThrows(IllegalArgumentException.class, () -> new NafId("naf.example.org", new byte[6]));
        assertThrows(IllegalArgumentException.class, () -> new NafId(new byte[5]));
        assertThrows(IllegalArgumentException.class, () -> new BsfId(new byte[5]));
    }
}

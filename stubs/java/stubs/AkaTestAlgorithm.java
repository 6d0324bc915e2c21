/*
 * Stand-in: the 3GPP TS 34.108 (8.1.2) test algorithm for AKA, which the SIM and card stand-ins
 * and the BSF stand-in (BsfServer) share in place of a real card and HSS. XDOUT = K xor RAND;
 * RES = XDOUT[0..7]; CK, IK = XDOUT rotated left by 1 and 2 bytes; AK = XDOUT[3..8];
 * MAC = XDOUT[0..7] xor (SQN || AMF); AUTN = (SQN xor AK) || AMF || MAC.
 */
package stubs;

import java.util.Arrays;

public final class AkaTestAlgorithm {

    static final byte[] AMF = {(byte) 0x80, 0x00};

    private AkaTestAlgorithm() {
    }

    static byte[] xdout(byte[] k, byte[] rand) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (byte) (k[i] ^ rand[i]);
        }
        return out;
    }

    static byte[] res(byte[] xdout) {
        return Arrays.copyOfRange(xdout, 0, 8);
    }

    static byte[] rotate(byte[] xdout, int bytes) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = xdout[(i + bytes) % 16];
        }
        return out;
    }

    static byte[] ak(byte[] xdout) {
        return Arrays.copyOfRange(xdout, 3, 9);
    }

    /** XDOUT[0..7] xor (SQN || AMF); with AMF 0000 it is the MAC-S of an AUTS. */
    static byte[] mac(byte[] xdout, long sqn, byte[] amf) {
        byte[] cdout = new byte[8];
        System.arraycopy(toSqn(sqn), 0, cdout, 0, 6);
        System.arraycopy(amf, 0, cdout, 6, 2);
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (xdout[i] ^ cdout[i]);
        }
        return out;
    }

    /** AUTS = (SQN_MS xor AK) || MAC-S, which a card sends when a challenge's SQN is stale. */
    static byte[] auts(byte[] xdout, long sqnMs) {
        byte[] auts = new byte[14];
        System.arraycopy(concealSqn(sqnMs, ak(xdout)), 0, auts, 0, 6);
        System.arraycopy(mac(xdout, sqnMs, new byte[2]), 0, auts, 6, 8);
        return auts;
    }

    /** The 6-byte SQN, hidden (or revealed) by AK. */
    static byte[] concealSqn(long sqn, byte[] ak) {
        byte[] out = toSqn(sqn);
        for (int i = 0; i < 6; i++) {
            out[i] ^= ak[i];
        }
        return out;
    }

    /** The SQN that the first 6 bytes of an AUTN or AUTS hide under AK. */
    static long revealSqn(byte[] concealed, byte[] ak) {
        return toLong(concealSqn(toLong(concealed), ak));
    }

    private static long toLong(byte[] sqn) {
        long value = 0;
        for (int i = 0; i < 6; i++) {
            value = (value << 8) | (sqn[i] & 0xFF);
        }
        return value;
    }

    private static byte[] toSqn(long sqn) {
        byte[] out = new byte[6];
        for (int i = 5; i >= 0; i--) {
            out[i] = (byte) sqn;
            sqn >>= 8;
        }
        return out;
    }

    public static byte[] autn(byte[] k, byte[] rand, long sqn) {
        byte[] xdout = xdout(k, rand);
        byte[] autn = new byte[16];
        System.arraycopy(concealSqn(sqn, ak(xdout)), 0, autn, 0, 6);
        System.arraycopy(AMF, 0, autn, 6, 2);
        System.arraycopy(mac(xdout, sqn, AMF), 0, autn, 8, 8);
        return autn;
    }
}

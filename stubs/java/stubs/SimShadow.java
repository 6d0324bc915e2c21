/*
 * Stand-in for the SIM behind the native "gba" library: a Robolectric shadow of
 * TelephonyManagerGbaMe.calculateGbaBootstrappingResponse (registered in robolectric.properties,
 * which also makes that class's System.loadLibrary a no-op). It runs AKA with the TS 34.108 test
 * algorithm under the key given to insertCard: a wrong MAC returns 2 (failure), an SQN not newer
 * than the last accepted one returns 0 with AUTS = (SQN_MS xor AK) || MAC-S, anything else
 * returns 1 with RES, CK and IK and accepts the SQN.
 */
package stubs;

import com.lge.gba.phonesrvc.TelephonyManagerGbaMe;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TelephonyManagerGbaMe.class)
public class SimShadow {

    private static byte[] sKey;
    private static long sSqnMs;

    /** Puts a card with key k whose last accepted SQN is sqnMs into the phone. */
    public static synchronized void insertCard(byte[] k, long sqnMs) {
        sKey = k.clone();
        sSqnMs = sqnMs;
    }

    @Implementation
    protected int calculateGbaBootstrappingResponse(byte[] rand, byte[] autn, byte[] res,
            byte[] auts, byte[] ck, byte[] ik, int slotId) {
        synchronized (SimShadow.class) {
            byte[] xdout = AkaTestAlgorithm.xdout(sKey, rand);
            byte[] ak = AkaTestAlgorithm.ak(xdout);
            long sqn = AkaTestAlgorithm.revealSqn(autn, ak);
            byte[] amf = Arrays.copyOfRange(autn, 6, 8);
            if (!Arrays.equals(AkaTestAlgorithm.mac(xdout, sqn, amf), Arrays.copyOfRange(autn, 8, 16))) {
                return 2;
            }
            if (sqn <= sSqnMs) {
                System.arraycopy(AkaTestAlgorithm.auts(xdout, sSqnMs), 0, auts, 0, 14);
                return 0;
            }
            sSqnMs = sqn;
            System.arraycopy(AkaTestAlgorithm.res(xdout), 0, res, 0, 8);
            System.arraycopy(AkaTestAlgorithm.rotate(xdout, 1), 0, ck, 0, 16);
            System.arraycopy(AkaTestAlgorithm.rotate(xdout, 2), 0, ik, 0, 16);
            return 1;
        }
    }
}

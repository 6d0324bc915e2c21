/*
 * Stand-in, compile only: declares the members of android.telephony.SubscriptionManager that this
 * library calls, including the phone maker's getSlotId(int). javac reads it from the source path
 * while the main code compiles; no class is written from it, so at run time the real
 * SubscriptionManager answers. Every body throws.
 */
package android.telephony;

public class SubscriptionManager {

    public static final int INVALID_SUBSCRIPTION_ID = -1;

    public static int getDefaultDataSubscriptionId() {
        throw new UnsupportedOperationException("stub");
    }

    public static int getSlotId(int subId) {
        throw new UnsupportedOperationException("stub");
    }
}

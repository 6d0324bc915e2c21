/*
 * Stand-in, compile only: declares the members of android.telephony.TelephonyManager that this
 * library calls, including the phone maker's GBA additions that Android's public framework lacks
 * (getIsimImpiForSubscriber, hasIsim, isGbaSupported, getRand, getBtid, getKeyLifetime,
 * setGbaBootstrappingParams, calculateGbaBootstrappingResponse, calculateNafExternalKey). javac
 * reads it from the source path while the main code compiles; no class is written from it, so at
 * run time the phone's (or Robolectric's) real TelephonyManager answers. Every body throws.
 */
package android.telephony;

public class TelephonyManager {

    public static class GbaBootstrappingResponse {
        public byte[] auts;
        public byte[] res;
    }

    public static TelephonyManager getDefault() {
        throw new UnsupportedOperationException("stub");
    }

    public boolean isMultiSimEnabled() {
        throw new UnsupportedOperationException("stub");
    }

    public String getDeviceId(int slotIndex) {
        throw new UnsupportedOperationException("stub");
    }

    public String getIsimImpi() {
        throw new UnsupportedOperationException("stub");
    }

    public String getIsimImpiForSubscriber(int subId) {
        throw new UnsupportedOperationException("stub");
    }

    public String[] getIsimImpu() {
        throw new UnsupportedOperationException("stub");
    }

    public String getSimOperator(int subId) {
        throw new UnsupportedOperationException("stub");
    }

    public String getSubscriberId() {
        throw new UnsupportedOperationException("stub");
    }

    public String getSubscriberId(int subId) {
        throw new UnsupportedOperationException("stub");
    }

    public String getNetworkCountryIso() {
        throw new UnsupportedOperationException("stub");
    }

    public String getNetworkOperator() {
        throw new UnsupportedOperationException("stub");
    }

    public boolean hasIccCard() {
        throw new UnsupportedOperationException("stub");
    }

    public boolean hasIsim() {
        throw new UnsupportedOperationException("stub");
    }

    public boolean isGbaSupported() {
        throw new UnsupportedOperationException("stub");
    }

    public byte[] getRand() {
        throw new UnsupportedOperationException("stub");
    }

    public String getBtid() {
        throw new UnsupportedOperationException("stub");
    }

    public String getKeyLifetime() {
        throw new UnsupportedOperationException("stub");
    }

    public void setGbaBootstrappingParams(byte[] rand, String btid, String keyLifetime) {
        throw new UnsupportedOperationException("stub");
    }

    public GbaBootstrappingResponse calculateGbaBootstrappingResponse(byte[] rand, byte[] autn) {
        throw new UnsupportedOperationException("stub");
    }

    public byte[] calculateNafExternalKey(byte[] nafId) {
        throw new UnsupportedOperationException("stub");
    }
}

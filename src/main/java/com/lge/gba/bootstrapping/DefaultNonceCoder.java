/*
 * Converts between a Base64 nonce string and a Nonce that holds RAND, AUTN and optional
 * server-specific bytes. The decoded bytes are laid out as 16 bytes of RAND, then 16 bytes of
 * AUTN, then whatever remains as server data. encodeNonce rebuilds the same layout and
 * Base64-encodes it.
 */
package com.lge.gba.bootstrapping;

import android.util.Base64;

import com.lge.gba.bootstrapping.wrappers.Nonce;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

/**
 * This is nonce class for the handling of nonce.
 */
public class DefaultNonceCoder implements INonceCoder {

    /**
     * Android's Base64.DEFAULT: the standard alphabet, with padding and with line wrapping
     * on output.
     */
    private static final int sBASE64_CODING_FLAGS = Base64.DEFAULT;
    private static final int sRAND_LEN = 16;
    private static final int sAUTN_LEN = 16;
    private static final String TAG = LogTag.getTag(DefaultNonceCoder.class);

    @Override
    public Nonce decodeNonceString(String nonceStr) {

        // Null or empty input is rejected before decoding; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        if ((nonceStr == null) || (nonceStr.length() == 0)) {
            throw new IllegalArgumentException("nonceStr must be not empty.");
        }
        GbaLog.d(TAG, "decodeNonceString()#started   nonceStr=" + nonceStr);
        GbaLog.d(TAG, "decodeNonceString()#started   nonceStr-length" + nonceStr.length());

        final byte[] decodedData = Base64.decode(nonceStr, sBASE64_CODING_FLAGS);
        // This string form is built only for the log lines below.
        final String decNonce = new String(decodedData);
        GbaLog.d(TAG, "Base64 decoded nonce :<" + decNonce + ">");
        GbaLog.d(TAG, "Base64 decoded nonce length :<" + decodedData.length + ">");
        GbaLog.d(TAG, "Base64 decoded nonce in string-length: " + decNonce.length());

        // Fewer than 32 decoded bytes cannot hold both RAND and AUTN, so decoding stops with
        // IllegalStateException.
        if (decodedData.length < (sRAND_LEN + sAUTN_LEN)) {
            throw new IllegalStateException("The length of decoded content is less then required.");
        }

        final byte[] rand = new byte[sRAND_LEN];
        final byte[] autn = new byte[sAUTN_LEN];
        byte[] serverSpecificData = null;

        // Calculate length of server specific data.
        final int serverSpecificDataLen = decodedData.length - (rand.length + autn.length);


        // Example: 40 decoded bytes give RAND from bytes 0-15, AUTN from bytes 16-31, and 8 bytes
        // of server data from byte 32 onward.
        System.arraycopy(decodedData, 0, rand, 0, sRAND_LEN);
        System.arraycopy(decodedData, sRAND_LEN, autn, 0, sAUTN_LEN);

        for (byte bRand : rand) {
            GbaLog.d(TAG, "Alex Base64 decoded rand " + bRand);
        }
        final String decRand = new String(rand);
        GbaLog.d(TAG, "Base64 decoded rand in string " + decRand);
        GbaLog.d(TAG, "Base64 decoded rand length " + rand.length);
        GbaLog.d(TAG, "Base64 decoded rand in string-length " + decRand.length());

        for (byte bAutn : autn) {
            GbaLog.d(TAG, "Alex Base64 decoded autn " + bAutn);
        }
        final String decAutn = new String(autn);
        GbaLog.d(TAG, "Base64 decoded autn in string " + decAutn);
        GbaLog.d(TAG, "Base64 decoded autn length " + autn.length);
        GbaLog.d(TAG, "Base64 decoded autn in string-length " + decAutn.length());

        // With exactly 32 decoded bytes the server data stays null, not an empty array.
        if (serverSpecificDataLen > 0) {
            serverSpecificData = new byte[serverSpecificDataLen];
            System.arraycopy(decodedData, rand.length + autn.length,
                    serverSpecificData, 0, serverSpecificDataLen);
        }

        // The original Base64 text is kept in the Nonce next to the split parts.
        final Nonce nonce = new Nonce(rand, autn, serverSpecificData, nonceStr);

        GbaLog.d(TAG, "decodeNonceString()#finished   nonce=" + nonce);

        return nonce;
    }

    @Override
    public String encodeNonce(Nonce nonce) {

        if (nonce == null) {
            throw new IllegalArgumentException("nonceStr must be not empty.");
        }
        GbaLog.d(TAG, "encodeNonce()#started   nonce=" + nonce);

        final byte[] rand = nonce.getRand();
        final byte[] autn = nonce.getAutn();
        final byte[] serverSpecificData = nonce.getServerSpecificData();

        // Encoding requires RAND and AUTN of exactly 16 bytes each; an array of any other length
        // throws and is not padded or cut.
        if ((rand == null) || (rand.length != sRAND_LEN)) {
            throw new IllegalStateException("Something wrong with rand.");
        }

        if ((autn == null) || (autn.length != sAUTN_LEN)) {
            throw new IllegalStateException("Something wrong with autn.");
        }

        // Null server data counts as zero length, which matches what decodeNonceString produces
        // for a 32-byte nonce.
        final int serverSpecificDataLen = serverSpecificData == null ? 0 : serverSpecificData.length;

        final int dataLen = rand.length + autn.length + serverSpecificDataLen;
        final byte[] data = new byte[dataLen];

        System.arraycopy(rand, 0, data, 0, sRAND_LEN);
        System.arraycopy(autn, 0, data, sRAND_LEN, sAUTN_LEN);

        if (serverSpecificDataLen > 0) {
            System.arraycopy(serverSpecificData, 0, data, rand.length + autn.length,
                    serverSpecificDataLen);
        }

        // With Base64.DEFAULT the output is wrapped into lines, so it may differ from the nonceStr
        // this Nonce was decoded from.
        final String nonceStr = Base64.encodeToString(data, sBASE64_CODING_FLAGS);

        GbaLog.d(TAG, "encodeNonce()#finished   nonceStr=" + nonceStr);

        return nonceStr;
    }
}

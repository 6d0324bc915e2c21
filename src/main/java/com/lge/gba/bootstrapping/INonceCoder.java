/*
 * Contract that pairs decoding a Base64 nonce into a Nonce with the reverse encoding.
 */
package com.lge.gba.bootstrapping;

import com.lge.gba.bootstrapping.wrappers.Nonce;

/**
 * The interface to decode and encode nonce.
 */
public interface INonceCoder {
    public Nonce decodeNonceString(String base64Nonce);
    public String encodeNonce(Nonce nonce);
}

/*
 * Supplies a new CNonce on each create call by delegating to CNonce.create and passing on its
 * NoSuchAlgorithmException.
 */
package com.lge.gba.bootstrapping;

import com.lge.gba.bootstrapping.wrappers.CNonce;

import java.security.NoSuchAlgorithmException;

/**
 * This class provides cnonce values.
 */
public class CNonceProvider {

    public CNonce create() throws NoSuchAlgorithmException {
        final CNonce cNonce = CNonce.create();
        return cNonce;
    }
}

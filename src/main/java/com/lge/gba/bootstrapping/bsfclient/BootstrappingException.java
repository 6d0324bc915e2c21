/*
 * Thrown when bootstrapping ends without a NAF key, such as when the request limit is reached.
 */
package com.lge.gba.bootstrapping.bsfclient;

public class BootstrappingException extends Exception {

    private static final long serialVersionUID = 1L;

    public BootstrappingException(String detailMessage) {
        super(detailMessage);
    }
}

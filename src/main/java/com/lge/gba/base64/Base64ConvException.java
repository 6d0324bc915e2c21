/*
 * Checked exception for Base64 conversion failures; both constructors pass the detail message, and
 * optionally the cause, straight to Exception.
 */
package com.lge.gba.base64;

/**
 * Exception class for Base64 converter. Only constructors are overridden to support different
 * constructor types.
 */
public class Base64ConvException extends Exception {

    private static final long serialVersionUID = 1L;

    public Base64ConvException(String detailMessage) {
        super(detailMessage);
    }

    public Base64ConvException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}

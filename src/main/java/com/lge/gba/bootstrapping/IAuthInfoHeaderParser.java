/*
 * Contract for parsing one Authentication-Info header value into an AuthInfoHeader.
 */
package com.lge.gba.bootstrapping;

/**
 * Interface to parse Authorization-Info Header string.
 */
public interface IAuthInfoHeaderParser {

    public AuthInfoHeader parse(String authInfoLine);
}

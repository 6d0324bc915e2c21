/*
 * Contract for parsing one WWW-Authenticate header line into a WwwAuthHeader.
 */
package com.lge.gba.bootstrapping;

/**
 * The interface for WWW-Authenticate Header parser.
 */
public interface IWwwAuthHeaderParser {

    public WwwAuthHeader parse(String wwwAuthenticateLine);
}

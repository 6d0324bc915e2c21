/*
 * User agent name and version; the parser always sets version "Release 1".
 */
package com.lge.gba.android.settings;

public interface IUaParams {
    String getUserAgentName();
    String getUserAgentVersion();
    void setUserAgentName(String userAgent);
    void setUserAgentVersion(String userAgentVer);
}

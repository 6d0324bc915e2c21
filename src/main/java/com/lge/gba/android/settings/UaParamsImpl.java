/*
 * Mutable pair of user agent name and version behind IUaParams; the parser builds it with a
 * resolved name and "Release 1".
 */
package com.lge.gba.android.settings;

public class UaParamsImpl implements IUaParams {

private String mUserAgent;
private String mUserAgentVersion;

public UaParamsImpl(String userAgentName, String userAgentVersion) {
    super();
    mUserAgent = userAgentName;
    mUserAgentVersion = userAgentVersion;
}

/**
 * Leaves both fields null; SettingsProviderImpl uses this for its empty default holder.
 */
public UaParamsImpl() {
    super();
}

@Override
public String getUserAgentName() {
    return mUserAgent;
}

@Override
public String getUserAgentVersion() {
    return mUserAgentVersion;
}

@Override
public void setUserAgentName(String userAgent) {
    mUserAgent = userAgent;
}

@Override
public void setUserAgentVersion(String userAgentVer) {
    mUserAgentVersion = userAgentVer;
}

@Override
public String toString() {
    return "UserAgentSettingsImpl [userAgentName="
            + mUserAgent + ", userAgentVersion=" + mUserAgentVersion + "]";
}

}

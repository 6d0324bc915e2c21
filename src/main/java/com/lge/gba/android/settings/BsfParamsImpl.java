/*
 * Plain mutable bean behind IBsfParams for the endpoint values the settings parser resolves. Under
 * the no-argument constructor the strings start null and the port starts at 0. Every setter
 * overwrites its field without checks.
 */
package com.lge.gba.android.settings;

public class BsfParamsImpl implements IBsfParams {

private String mRequestUri;
private String mHost;
/**
 * Backs getPdnType and setPdnType; the parser stores values such as "mobile_internet" here.
 */
private String mPdnName;
private String mUserName;
private String mRealm;
/**
 * Zero until set; the parser always sets it, using 80 when the input port is missing or not
 * numeric.
 */
private int mPort;
private String mBsfFullDnsName;
private String mSchema;

public BsfParamsImpl() {
    super();
}

/**
 * Port is the sixth argument, between realm and the DNS name, unlike the setter order the parser
 * uses.
 */
public BsfParamsImpl(
        String requestUri,
        String host,
        String pdnName,
        String username,
        String realm,
        int port,
        String bsfFullDnsName,
        String schema) {
    super();
    mRequestUri = requestUri;
    mHost = host;
    mPdnName = pdnName;
    mUserName = username;
    mRealm = realm;
    mPort = port;
    mBsfFullDnsName = bsfFullDnsName;
    mSchema = schema;
}

@Override
public String getSchema() {
    return mSchema;
}

@Override
public void setSchema(String schema) {
    mSchema = schema;
}

@Override
public String getRequestUri() {
    return mRequestUri;
}

@Override
public void setRequestUri(String uri) {
    mRequestUri = uri;
}

@Override
public String getHost() {
    return mHost;
}

@Override
public void setHost(String host) {
    mHost = host;
}

@Override
public String getPdnType() {
    return mPdnName;
}

@Override
public void setPdnType(String pdnName) {
    mPdnName = pdnName;
}

@Override
public String getUsername() {
    return mUserName;
}

@Override
public void setUserName(String userName) {
    mUserName = userName;
}

@Override
public String getRealm() {
    return mRealm;
}

@Override
public void setRealm(String realm) {
    mRealm = realm;
}

@Override
public int getPort() {
    return mPort;
}

@Override
public void setPort(int port) {
    mPort = port;
}

@Override
public String getBsfFullDnsName() {
    return mBsfFullDnsName;
}

@Override
public void setBsfFullDnsName(String bsfFullDnsName) {
    mBsfFullDnsName = bsfFullDnsName;
}

/**
 * Prints every field except the PDN type.
 */
@Override
public String toString() {
    return "BsfSettingsImpl [requesrtUri=" + mRequestUri + ", host=" + mHost
            + ", username=" + mUserName
            + ", realm=" + mRealm + ", port=" + mPort
            + ", bsfFullDnsName="
            + mBsfFullDnsName + ", schema=" + mSchema + "]";
}

}

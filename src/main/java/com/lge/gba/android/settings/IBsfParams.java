/*
 * Getter and setter pairs for request target, transport and identity values;
 * BsfInputSettingsParser fills them through the setters, and the port is the only int.
 */
package com.lge.gba.android.settings;

public interface IBsfParams {
    String getSchema();
    void setSchema(String schema);

    String getRequestUri();
    void setRequestUri(String uri);

    String getHost();
    void setHost(String host);

    String getPdnType();
    void setPdnType(String pdnName);

    String getUsername();
    void setUserName(String userName);

    String getRealm();
    void setRealm(String realm);

    int getPort();
    void setPort(int port);

    String getBsfFullDnsName();
    void setBsfFullDnsName(String bsfFullDnsName);
}

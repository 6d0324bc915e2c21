/*
 * Mutable holder for the fields of a WWW-Authenticate challenge, filled by WwwAuthParser or the
 * full constructor and read through the getters. String fields default to null and stale defaults
 * to false. algorithm can be set from a raw string or from an AlgoMd5, and both end up as the same
 * token string.
 */
package com.lge.gba.bootstrapping;

/**
 * That class handles WWW-Authenticate Header field.
 */
public class WwwAuthHeader {

    // Name of WWW-Authenticate Header.
    public static final String sHEADER_NAME = "WWW-Authenticate";
    /**
     * Auth scheme such as Digest; WwwAuthParser never sets it, so it stays null on parsed headers
     * unless setType is called.
     */
    private String type;
    private String realm;
    private String nonce;
    private String algorithm;
    private String qop;
    private String opaque;
    private boolean stale;

    //qop values Auth & auth-int
    public static final String sQOP_AUTH = "auth";
    /**
     * Accepted qop tokens; WwwAuthParser compares against matching literals rather than these
     * constants.
     */
    public static final String sQOP_AUTH_INT = "auth-int";

    public WwwAuthHeader() {

    }

    public WwwAuthHeader(String type, String realm, String nonce, String algorithm, String qop,
                         String opaque, boolean stale) {
        this.type = type;
        this.realm = realm;
        this.nonce = nonce;
        this.algorithm = algorithm;
        this.qop = qop;
        this.opaque = opaque;
        this.stale = stale;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getQop() {
        return qop;
    }

    public void setQop(String qop) {
        this.qop = qop;
    }

    public String getOpaque() {
        return opaque;
    }

    public void setOpaque(String opaque) {
        this.opaque = opaque;
    }

    /**
     * Stores the enum's token, so AKAv1_MD5 becomes "AKAv1-MD5"; a null argument throws
     * NullPointerException.
     */
    public void setAlgorithm(AlgoMd5 algorithm) {
        this.algorithm = algorithm.stringValue();
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isStale() {
        return stale;
    }

    @Override
    public String toString() {
        return "WwwAuthenticateHeader [realm=" + realm + ", type=" + type + ", nonce=" + nonce
                + ", algorithm=" + algorithm + ", qop=" + qop + ", opaque=" + opaque
                + ", stale=" + stale + "]";
    }
}

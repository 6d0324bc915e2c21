/*
 * Mutable holder for the fields of an Authentication-Info header, filled by AuthInfoParser through
 * the setters; every field defaults to null.
 */
package com.lge.gba.bootstrapping;

public class AuthInfoHeader {

    private String mRspauth;
    private String mNonce;
    private String mCnonce;
    private String mNonceCount;
    private String mQop;

    public String getRspauth() {
        return mRspauth;
    }

    public void setRspauth(String rspauth) {
        this.mRspauth = rspauth;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        this.mNonce = nonce;
    }

    public String getCnonce() {
        return mCnonce;
    }

    public void setCnonce(String cnonce) {
        this.mCnonce = cnonce;
    }

    public String getNonceCount() {
        return mNonceCount;
    }

    public void setNonceCount(String nonceCount) {
        this.mNonceCount = nonceCount;
    }

    public String getQop() {
        return mQop;
    }

    public void setQop(String qop) {
        this.mQop = qop;
    }
}

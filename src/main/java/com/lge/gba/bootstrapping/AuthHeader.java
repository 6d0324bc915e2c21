/*
 * Mutable holder for the fields of an Authorization header that answers a digest challenge, filled
 * through either constructor or the setters and read back through the getters. It does no
 * validation or formatting of its own, every field defaults to null, and toString is the only
 * place the values are joined into text.
 */
package com.lge.gba.bootstrapping;

/**
 * That's the handling class for Authorization Header.
 */
public class AuthHeader {

    // Name of AuthorizationHeader.
    public static final String sHEADER_NAME = "Authorization";

    private String mUserName;
    private String mRealm;
    private String mNonce;
    private String mUri;
    private String mResponse;
    private String mQop;
    // nc is nonce-count.
    private String mNc;
    // cnonce is random value.
    private String mCnonce;
    private String mOpaque;
    private String mAlgorithm;
    public AuthHeader() {

    }

    /**
     * Short form for an answer without quality-of-protection; qop, nc, cnonce, opaque, algorithm
     * and auts stay null.
     */
    public AuthHeader(String username, String realm, String nonce, String uri, String response) {
        mUserName = username;
        mRealm = realm;
        mNonce = nonce;
        mUri = uri;
        mResponse = response;
    }

    /**
     * Full form that sets every field, auts included, in one call; arguments are stored exactly as
     * passed, nulls included.
     */
    public AuthHeader(String username, String realm, String nonce, String uri, String response,
                      String qop, String nc, String cnonce, String opaque, String algorithm,
                      String auts) {
        mUserName = username;
        mRealm = realm;
        mNonce = nonce;
        mUri = uri;
        mResponse = response;
        mQop = qop;
        mNc = nc;
        mCnonce = cnonce;
        mOpaque = opaque;
        mAlgorithm = algorithm;
        mAuts = auts;
    }

    public String getUsername() {
        return mUserName;
    }

    public void setUsername(String username) {
        this.mUserName = username;
    }

    public String getRealm() {
        return mRealm;
    }

    public void setRealm(String realm) {
        this.mRealm = realm;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        this.mNonce = nonce;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        this.mResponse = response;
    }

    public String getQop() {
        return mQop;
    }

    public void setQop(String qop) {
        this.mQop = qop;
    }

    public String getNc() {
        return mNc;
    }

    public void setNc(String nc) {
        this.mNc = nc;
    }

    public String getCnonce() {
        return mCnonce;
    }

    public void setCnonce(String cnonce) {
        this.mCnonce = cnonce;
    }

    public String getOpaque() {
        return mOpaque;
    }

    public void setOpaque(String opaque) {
        this.mOpaque = opaque;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.mAlgorithm = algorithm;
    }

    /**
     * Returns null unless the full constructor or setAuts supplied a value.
     */
    public String getAuts() {
        return mAuts;

    }

    public void setAuts(String auts) {
        this.mAuts = auts;
    }

    /**
     * Declared after the accessors but still an ordinary instance field, initialised to null like
     * the others.
     */
    private String mAuts;

    /**
     * Writes every field, the response digest included, in a bracketed log form rather than in
     * header syntax.
     */
    @Override
    public String toString() {
        return "AuthorizationHeader [username=" + mUserName + ", realm=" + mRealm + ", nonce=" + mNonce + ", uri="
                + mUri + ", response=" + mResponse + ", qop=" + mQop + ", nc=" + mNc + ", cnonce=" + mCnonce
                + ", opaque=" + mOpaque + ", algorithm=" + mAlgorithm + ", auts=" + mAuts + "]";
    }
}

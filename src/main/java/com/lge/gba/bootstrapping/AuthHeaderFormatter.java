/*
 * Writes an AuthHeader as the value of an Authorization header (RFC 2617, RFC 3310):
 * Digest username, realm, nonce, uri and response always, each quoted even when empty, then qop,
 * nc, cnonce, opaque, algorithm and auts when set. qop, nc and algorithm are tokens and go bare.
 */
package com.lge.gba.bootstrapping;

public class AuthHeaderFormatter {

    private static final String sSCHEME = "Digest ";
    private static final String sSEPARATOR = ", ";

    private final AuthHeader mAuthHeader;

    public AuthHeaderFormatter(AuthHeader authHeader) {
        mAuthHeader = authHeader;
    }

    public String getHeaderValue() {
        StringBuilder value = new StringBuilder(sSCHEME);
        value.append("username=").append(quote(mAuthHeader.getUsername()));
        value.append(sSEPARATOR).append("realm=").append(quote(mAuthHeader.getRealm()));
        value.append(sSEPARATOR).append("nonce=").append(quote(mAuthHeader.getNonce()));
        value.append(sSEPARATOR).append("uri=").append(quote(mAuthHeader.getUri()));
        value.append(sSEPARATOR).append("response=").append(quote(mAuthHeader.getResponse()));
        appendIfSet(value, "qop", mAuthHeader.getQop(), false);
        appendIfSet(value, "nc", mAuthHeader.getNc(), false);
        appendIfSet(value, "cnonce", mAuthHeader.getCnonce(), true);
        appendIfSet(value, "opaque", mAuthHeader.getOpaque(), true);
        appendIfSet(value, "algorithm", mAuthHeader.getAlgorithm(), false);
        appendIfSet(value, "auts", mAuthHeader.getAuts(), true);
        return value.toString();
    }

    private static void appendIfSet(StringBuilder value, String name, String param, boolean quoted) {
        if (param != null && !param.isEmpty()) {
            value.append(sSEPARATOR).append(name).append('=').append(quoted ? quote(param) : param);
        }
    }

    private static String quote(String param) {
        return "\"" + (param == null ? "" : param) + "\"";
    }
}

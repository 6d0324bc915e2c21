/*
 * Holds, unchanged after construction, every input that
 * CAkaDigestCalculator.calculateRequestDigest needs for one request-digest. These are the
 * challenge values (qop, algorithm, realm, nonce), the client values (username, password, cnonce,
 * nc) and the request values (method, digest URI, entity body). The constructor stores the given
 * references as they are, with no null checks, and the getters hand them back. A null therefore
 * only shows up when the calculator dereferences it.
 */
package com.lge.gba.bootstrapping.aka;

import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;

public class AkaDigestCalculationContext {

    /**
     * The fields are final and package-private, so code in this package can read them directly as
     * well as through the getters.
     */
    final Qop mQOP;
    final Algorithm mALGORITHM;
    final Username mUSERNAME;
    final String mREALM;
    final String mPASSWORD;
    final Nonce mNONCE;
    final CNonce mCNONCE;
    final Nc mNC;
    final HttpMethod mMETHOD;
    final String mDIGEST_URI;
    final String mENTITY_BODY;

    
    public AkaDigestCalculationContext(Qop qop, 
                                       Algorithm algorithm,
                                       Username username,
                                       String realm,
                                       String passw,
                                       Nonce nonce,
                                       CNonce cnonce,
                                       Nc nc,
                                       HttpMethod method,
                                       String digestUriValue,
                                       String entityBody) {
        mQOP = qop; 
        mALGORITHM = algorithm;
        mUSERNAME = username;
        mREALM = realm;
        // calculateHA1 uses passw as hex text for MD5 or an unspecified algorithm, and as plain
        // text for MD5-sess.
        mPASSWORD = passw;
        mNONCE = nonce;
        mCNONCE = cnonce;
        mNC = nc;
        mMETHOD = method;
        mDIGEST_URI = digestUriValue; 
        mENTITY_BODY = entityBody;
    }

    public Qop getQop() {
        return mQOP;
    }

    public Algorithm getAlgorithm() {
        return mALGORITHM;
    }

    public Username getUsername() {
        return mUSERNAME;
    }

    public String getRealm() {
        return mREALM;
    }

    public String getPassw() {
        return mPASSWORD;
    }

    public Nonce getNonce() {
        return mNONCE;
    }

    public CNonce getCnonce() {
        return mCNONCE;
    }
    
    public Nc getNc() {
        return mNC;
    }

    public HttpMethod getMethod() {
        return mMETHOD;
    }

    public String getDigestUriValue() {
        return mDIGEST_URI;
    }

    public String getEntityBody() {
        return mENTITY_BODY;
    }

    @Override
    public String toString() {
        // Username and password are left out of this text, which calculateRequestDigest writes to
        // the debug log.
        String result = "AkaDigestCalculationContext [qop="
                + mQOP + ", algorithm=" + mALGORITHM
                + ", realm=" + mREALM
                + ", nonce=" + mNONCE
                + ", cnonce=" + mCNONCE
                + ", nc=" + mNC
                + ", method=" + mMETHOD
                + ", digestUriValue=" + mDIGEST_URI
                + ", entityBody=" + mENTITY_BODY + "]";
        return result;
    }
}

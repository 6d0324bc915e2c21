/*
 * Computes the HTTP Digest AKA request-digest for a set of challenge and request parameters.
 * calculateRequestDigest unpacks an AkaDigestCalculationContext and gets H(A1) from calculateHA1
 * and H(A2) from calculateHA2, which builds A2 through calculateA2. It joins these with the nonce,
 * nc, cnonce and qop, then hashes the result in calculateKd. Every hash goes through calculateH
 * and calculateMd5Hex, which create a new DefaultMd5Calculator per call and return hex text. Each
 * intermediate hash therefore enters the next input as a hex string, and the class keeps no state
 * between calls.
 */
package com.lge.gba.bootstrapping.aka;

import com.lge.gba.bootstrapping.wrappers.CNonce;
import com.lge.gba.bootstrapping.wrappers.Nc;
import com.lge.gba.bootstrapping.wrappers.Nonce;
import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class CAkaDigestCalculator 
implements IAkaDigestCalculator {
    private static final String TAG = LogTag.getTag(CAkaDigestCalculator.class);
    

    /**
     * sQUOTE is the delimiter that remQuotes strips from both ends of a value.
     */
    protected static final String sQUOTE = "\"";
    protected static final String sSEPARATOR = ":";
    

    public CAkaDigestCalculator() 
    {
    }

    //============================================================
    @Override
    public String calculateRequestDigest(AkaDigestCalculationContext requestContext) throws NoSuchAlgorithmException 
    {
        GbaLog.i(TAG, "calculateRequestDigest()#started");
        GbaLog.d(TAG, "   context=" + requestContext);
    
        // Values are read once from the context and passed on as arguments; the helper methods
        // never see the context itself.
        Qop qop = requestContext.getQop();
        Algorithm algorithm = requestContext.getAlgorithm();
        Username username = requestContext.getUsername();
        String realm = requestContext.getRealm();
        String passw = requestContext.getPassw();
        Nonce nonce = requestContext.getNonce();
        CNonce cnonce = requestContext.getCnonce();
        HttpMethod method = requestContext.getMethod();
        String digestUriValue = requestContext.getDigestUriValue();
        String entityBody = requestContext.getEntityBody();
        Nc nc = requestContext.getNc();
        
        // These log calls dereference qop, algorithm, username, nonce, cnonce, method and nc. A
        // null in any of them therefore throws NullPointerException here, before any hashing.
        GbaLog.d(TAG, "calculateRequestDigest()#----------------------------------------------");
        GbaLog.d(TAG, "calculateRequestDigest()#   qop="+qop.getName());
        GbaLog.d(TAG, "calculateRequestDigest()#   algorithm="+algorithm.getAlgorithmFromResponse());
        GbaLog.d(TAG, "calculateRequestDigest()#   username="+username.getValue());
        GbaLog.d(TAG, "calculateRequestDigest()#   realm="+realm);
        GbaLog.d(TAG, "calculateRequestDigest()#   nonce="+nonce.getValueStr());
        GbaLog.d(TAG, "calculateRequestDigest()#   cnonce="+cnonce.getValue());
        GbaLog.d(TAG, "calculateRequestDigest()#   method="+method.getName());
        GbaLog.d(TAG, "calculateRequestDigest()#   digestUriValue="+digestUriValue);
        GbaLog.d(TAG, "calculateRequestDigest()#   entityBody="+entityBody);
        GbaLog.d(TAG, "calculateRequestDigest()#   nonceCount="+nc.getValue());
        GbaLog.d(TAG, "calculateRequestDigest()#------------------------------------------------");

        // Stays null when qop is in the unknown state, and that null is what the caller gets back.
        String response = null;                
        if (qop.isAuth() || qop.isAuthInt())
        {
            // request-digest  =  KD (H(A1),
            //           nonce-value ":" nc-value ":"
            //           cnonce-value ":" qop-value ":" H(A2) )
            // where
            //      unq( nonce-value )
            // instead of
            //          nonce-value // enclosed in "option"
            //    
            GbaLog.d(TAG, "calculateRequestDigest()   CASE<<qop.isAuth() || qop.isAuthInt()>> qop=" + qop.getName());

            // H(A1) is computed the same way for auth and auth-int; only A2 differs between them.
            String secret = calculateHA1(algorithm, username, realm, passw, nonce, cnonce);
            
            // Example with qop auth: nonce "\"abc\"", nc value 00000001 and cnonce "xyz" give data
            // abc:00000001:xyz:auth:<H(A2)>. Each quoted value loses one pair of surrounding
            // quotes.
            String data = remQuotes(nonce.getValueStr()) + ":" + 
                            nc.getValue() + ":" +
                            remQuotes(cnonce.getValue()) + ":" +
                            remQuotes(qop.getName()) + ":" + 
                            calculateHA2(qop, method, digestUriValue, entityBody);

            // The final digest is H(H(A1) ":" data) as hex text.
            response = calculateKd(secret, data);
            GbaLog.i(TAG, "request-digest = KD ( H(A1), " +
                                "remQuotes(nonce-value) \":\" " +
                                "nc-value \":\" " + 
                                "remQuotes(cnonce-value) \":\" " +
                                "remQuotes(qop-value) \":\" " +
                                "H(A2) )");
            
        } else if (qop.isUnspecified()) {
            // request-digest  =  KD (H(A1),
            //           nonce-value ":" H(A2) )
            GbaLog.d(TAG, "calculateRequestDigest()   CASE<<qop.isUnspecified()>> qop=" + qop.getName());

            // Without qop, neither nc nor cnonce enters data, but cnonce is still passed to
            // calculateHA1 for the MD5-sess case.
            String secret = calculateHA1(algorithm, username, realm, passw, nonce, cnonce);

            String data = remQuotes(nonce.getValueStr()) + ":" + 
                        calculateHA2(qop, method, digestUriValue, entityBody);
            
            response = calculateKd(secret, data);

            GbaLog.i(TAG, "request-digest = KD ( H(A1), " +
                        "remQuotes(nonce-value) \":\" " +
                        "H(A2) )");
        } else {
            GbaLog.e(TAG, "Unsupported qop value, qop=" + qop);
        }
        GbaLog.d(TAG, "calculateRequestDigest()#finished   response="+response);

        
        return response;
    }

    
    //============================================================
    @Override
    public String calculateResponseDigest(AkaDigestCalculationContext lastRequestContext, String res, String entityBody) {
        // Always returns null; none of its arguments are read.
        GbaLog.i(TAG, "calculateResponseDigest()#started ERROR null");

        return null;
    }
    
    //============================================================
    //============================================================
    //============================================================
    public String calculateHA1(Algorithm algorithm, Username username, String realm, String passw, Nonce nonce, CNonce cnonce) throws NoSuchAlgorithmException {
        // Returns H(A1) as hex text, or null when the algorithm is neither MD5, MD5-sess nor
        // unspecified. The log line below dereferences nonce and cnonce even on the MD5 path,
        // where they are not hashed.
        GbaLog.i(TAG, "calculateHA1()#started");
        GbaLog.d(TAG, "calculateHA1()   algorithm="+algorithm.getName()+
                                            " username="+username.getValue()+
                                            " realm="+realm+
                                            " nonce="+nonce.getValueStr()+
                                            " cnonce="+cnonce.getValue());

        String a1Res = null;
        
        if (algorithm.isUnspecified() || algorithm.isMd5()) {
            // "When the algorithm directive's value is "MD5" or unspecified, then A1 is ..."
            // A1         =  unq(username-value) ":" unq(realm-value) ":" passwd
            GbaLog.d(TAG, "calculateHA1()   CASE<<algorithm.isUnspecified() || algorithm.isMd5()>> algorithm=" + algorithm.getName());

            // passwd is given as hex and appended as raw bytes
            final String hRes = remQuotes(username.getValue()) + ":" + remQuotes(realm) + ":";            
            // The username and realm prefix is turned into hex so it can be joined to passw, which
            // must already be hex text. Decoding the joined string then yields the prefix bytes
            // followed by the raw password bytes. Example: username "u", realm "r" and passw
            // "0102" give "753a723a" + "0102", which decodes to bytes 75 3a 72 3a 01 02. Those
            // bytes are hashed with calculateH(byte[]).
            String sInput = FastHex.toStrLo(hRes.getBytes());
            sInput = sInput + passw;
            byte[] hInputBytes = FastHex.toBytes(sInput);
            a1Res = calculateH(hInputBytes);
            GbaLog.i(TAG, "A1 = unq(username-value) \":\" unq(realm-value) \":\" passwd");
            
        } else if (algorithm.isMd5Sess()) {
            // H( A1 )  =  H( H( username-value ":" realm-value ":" passwd ) ":" nonce-value ":" cnonce-value )
            GbaLog.d(TAG, "calculateHA1()   CASE<<algorithm.isMd5Sess()>> algorithm=" + algorithm.getName());
            // The inner hash takes passw as raw bytes, decoded from hex as in the branch above.
            // Its hex text is then combined with the unquoted nonce and cnonce.
            final String hRes = calculateH(FastHex.toBytes(FastHex.toStrLo((remQuotes(username.getValue()) + ":" +
                            remQuotes(realm) + ":").getBytes()) +
                            passw));
            // H( A1 )  =  H( hRes ":" nonce-value ":" cnonce-value )
            final String sInput = hRes + ":" + remQuotes(nonce.getValueStr()) + ":" + remQuotes(cnonce.getValue());
            a1Res = calculateH(sInput);
            GbaLog.i(TAG, "A1 = H( unq(username-value) \":\" unq(realm-value) \":\" passwd ) \":\" unq(nonce-value) \":\" unq(cnonce-value)");
        } else {
            // a1Res stays null here and is returned as is.
            GbaLog.d(TAG, "Error unsupported algorithm value, algorithm=" + algorithm);
        }
        
        GbaLog.d(TAG, "calculateHA1()#finished a1Res="+a1Res);
        return a1Res;
    }

    
    //============================================================
    //============================================================
    //============================================================
    // The surrounding quotation marks used to delimit an HTTP/1.1 quoted string
    // SHALL be removed either before HTTP Digest processing is applied
    // or when HTTP Digest processing is effectively performed.
    String remQuotes(String src) {
        // Removes exactly one quote from each end, and only when both ends have one. "\"abc\""
        // becomes abc, while "\"abc" and abc are returned unchanged, and inner quotes are kept.
        // Null input throws NullPointerException.
        String unqRes = src;
        
        if (src.startsWith(sQUOTE) && src.endsWith(sQUOTE)) {
            unqRes = src.substring(1, src.length()-1);
        }
        return unqRes;
    }
    
    //============================================================
    public String calculateH(String hInputString) throws NoSuchAlgorithmException {
        GbaLog.i(TAG, "calculateH()#started");
        
        // The string is hashed after encoding with the platform default charset inside
        // DefaultMd5Calculator.
        String hResultString = calculateMd5Hex(hInputString);
        GbaLog.d(TAG, "calculateH()   hInputString=" + hInputString + "   hResultString=" + hResultString);
        
        GbaLog.i(TAG, "calculateH()#finished");
        return hResultString;
    }   
    
    //============================================================
    private String calculateMd5Hex(String dataStr) throws NoSuchAlgorithmException
    {
        IMd5Calculator md5Calculator = getMd5Calc();
        Md5Result md5Result = md5Calculator.calculate(dataStr);
        String hexRes = md5Result.getHexRepresentation();
        return hexRes;
    }

    //============================================================
    private IMd5Calculator getMd5Calc() throws NoSuchAlgorithmException
    {
        // A new calculator, and with it a new MessageDigest, is created for every hash, so nothing
        // is shared between calls. The NoSuchAlgorithmException from its constructor reaches every
        // public method.
        return new DefaultMd5Calculator();
    }
    
    //============================================================
    //============================================================
    //============================================================
    public String calculateH(byte[] hInputData) throws NoSuchAlgorithmException {
        GbaLog.i(TAG, "calculateH()#started");
        
        // In this class only the MD5/unspecified A1 path uses this overload, so the decoded
        // password bytes are hashed without any charset conversion.
        String hResultString = calculateMd5Hex(hInputData);
        GbaLog.d(TAG, "calculateH()   hInputData=" + Arrays.toString(hInputData) + "   hResultString=" + hResultString);
        
        GbaLog.i(TAG, "calculateH()#finished");
        return hResultString;
    }   
    
    //============================================================
    private String calculateMd5Hex(byte[] data) throws NoSuchAlgorithmException
    {
        IMd5Calculator md5Calculator = getMd5Calc();
        Md5Result md5Result = md5Calculator.calculate(data);
        String hexRes = md5Result.getHexRepresentation();
        return hexRes;
    }
    
    
    //============================================================
    //============================================================
    //============================================================
    private String calculateKd(String secret, String data) throws NoSuchAlgorithmException
    {
        GbaLog.i(TAG, "calculateKd()#started");
        
        // KD(secret, data) = H(secret ":" data), hashed through the string overload.
        String concatenatedData = secret + ":" + data;
        String kdResult = calculateH(concatenatedData);
        
        GbaLog.d(TAG, "calculateKd()#started   secret="+secret+"   data="+data+"   concatenatedData="+concatenatedData+"   kdResult="+kdResult);

        GbaLog.i(TAG, "calculateKd()#finished");
        return kdResult;
    }
    
    //============================================================
    //============================================================
    //============================================================
    public String calculateHA2(Qop qop, HttpMethod method, String digestUriValue, String entityBody) throws NoSuchAlgorithmException {
        GbaLog.i(TAG, "calculateHA2()#started");

        // For a qop in the unknown state, calculateA2 returns null and calculateH then throws
        // NullPointerException from getBytes. calculateRequestDigest only calls this method for
        // unspecified, auth or auth-int.
        String a2 = calculateA2(qop, method, digestUriValue, entityBody);
        
        String ha2Result = calculateH(a2);
        GbaLog.d(TAG, "calculateHA2()   ha2Result=" + ha2Result);
        
        GbaLog.i(TAG, "calculateHA2()#finished");
        return ha2Result;
    }   
    
    /**
     * Calculates A2
     * 
     * implied-A2 = Method ":" digest-uri-value
     */
    public String calculateA2(Qop qop, HttpMethod method, String digestUriValue, String entityBody) 
    throws NoSuchAlgorithmException {
        GbaLog.i(TAG, "calculateA2()#started");
        GbaLog.d(TAG, "calculateA2()   qop=" + qop.getName() +
                        " method=" + method.getName() +
                        " digestUriValue=" + digestUriValue +
                        " entityBody=" + entityBody);
        
        String a2Res = null;
        if (qop.isUnspecified() || qop.isAuth())
        {
            // implied-A2 = Method ":" digest-uri-value
            GbaLog.i(TAG, "calculateA2()   CASE<<qop.isUnspecified() || qop.isAuth()>> qop=" + qop.getName());

            // Example: GET and digest URI /path give "GET:/path". The URI is used as given,
            // without removing quotes.
            a2Res = method.getName() + ":" + digestUriValue;
            GbaLog.i(TAG, "A2 = Method \":\" digest-uri-value");
            
        } else if (qop.isAuthInt()) {
            // A2         =  Method ":" digest-uri-value ":" H(entity-body)
            GbaLog.d(TAG, "calculateA2()   CASE<<qop.isAuthInt()>> qop=" + qop.getName());
            
            // auth-int appends the hex MD5 of the entity body text, e.g. "POST:/path:" + H(body).
            // A null entityBody throws NullPointerException inside the hash.
            a2Res = method.getName() + ":" + digestUriValue + ":" + 
                        calculateH(entityBody);
            GbaLog.i(TAG, "A2 = Method \":\" digest-uri-value \":\" H(entity-body)");
            
        } else {
            // a2Res is left null for the unknown qop state.
            GbaLog.e(TAG, "Unsupported qop value, qop=" + qop);
        }
        GbaLog.d(TAG, "calculateA2()   a2Res=" + a2Res);
        
        GbaLog.i(TAG, "calculateA2()#finished");
        return a2Res;
    }   
    


}

/*
 * Contract for computing the Digest AKA request-digest from a context, and a response digest from
 * the last request context.
 */
package com.lge.gba.bootstrapping.aka;

import java.security.NoSuchAlgorithmException;

public interface IAkaDigestCalculator 
{
    String calculateRequestDigest(AkaDigestCalculationContext requestContext) throws NoSuchAlgorithmException;

    String calculateResponseDigest(AkaDigestCalculationContext lastRequestContext, String res, String entityBody);
}

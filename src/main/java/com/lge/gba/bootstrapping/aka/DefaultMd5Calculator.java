/*
 * Computes MD5 digests with one java.security.MessageDigest held per instance and wraps each
 * result in an Md5Result.
 */
package com.lge.gba.bootstrapping.aka;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DefaultMd5Calculator
implements IMd5Calculator
{
    private static final String sALGORITHM_MD5 = "MD5";

    private MessageDigest messageDigest;
    
    //============================================================
    public DefaultMd5Calculator() throws NoSuchAlgorithmException 
    {
        // Throws NoSuchAlgorithmException at construction if no MD5 provider is available, which
        // is why getMd5Calc declares it.
        messageDigest = MessageDigest.getInstance(sALGORITHM_MD5);
    }
    
    //============================================================
    @Override
    public Md5Result calculate(String dataStr) 
    {
        // String input is encoded with the platform default charset before hashing.
        byte[] data = dataStr.getBytes();
        
        Md5Result md5Result = calculate(data);

        return md5Result;
    }
    
    //============================================================
    @Override
    public Md5Result calculate(byte[] data)
    {
        
        // Clearing any partial state first makes each call hash only the given bytes.
        messageDigest.reset();
        
        byte[] digestRes = messageDigest.digest(data);
        
        Md5Result md5Result = new Md5Result(digestRes);

        return md5Result;
    }
    
}

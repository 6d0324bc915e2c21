/*
 * Contract for hashing a string or a byte array into an Md5Result.
 */
package com.lge.gba.bootstrapping.aka;

public interface IMd5Calculator
{
    public Md5Result calculate(String dataStr);
    
    public Md5Result calculate(byte[] data);
}

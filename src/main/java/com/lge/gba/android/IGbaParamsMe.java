/*
 * Read-only view of a GBA-ME result: key, B-TID and key lifetime as a string.
 */
package com.lge.gba.android;

public interface IGbaParamsMe {

    // returns session key for this connection
    public byte[] getKsNaf() throws Exception;

    // returns a B-TID
    public String getBTid() throws Exception;

    // getting the lifetime of the key
    public String getKeyLifeTime() throws Exception;
}

/*
 * Read-only view of a GBA-U result, mirroring the ME interface.
 */
package com.lge.gba.android;

public interface IGbaUUaSessionParams {

    // returns session key for this connection
    public byte[] getKsExtNaf() throws Exception;

    // returns a B-TID
    public String getBTid() throws Exception;

    /**
     * Returns the key lifetime string from the wrapped key.
     */
    public String getKeyLifeTime() throws Exception;

}

/*
 * Common read view over AKA results, implemented by AkaResponse and GbaBootstrappingRespImpl.
 */
package com.lge.gba.phonesrvc;

public interface IAutsAndResProvider {
    /**
     * @return authentication response (RES)
     */
    public byte[] getRes();

    /**
     * @return Auts nonce
     */
    public byte[] getAuts();
}

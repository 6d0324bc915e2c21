package com.lge.gba.bootstrapping;

import com.lge.gba.NafSessKey;

/**
 * Listener for success event related to the GBA Bootstrapping process.
 */
public interface IBootstrappingListener {

    /**
     * Called when a new NAF session key is obtained.
     */
    public void newKeyObtained(NafSessKey nafSessionKey);
}

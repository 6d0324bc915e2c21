/*
 * Contract for nonce-count generation: either continue an internal sequence or continue from a
 * given current value.
 */
package com.lge.gba.bootstrapping;

/**
 * The interface for NC generator.
 */
public interface INcGenerator {
    public String getNextNc();
    public String getNextNc(String currentNc);
}

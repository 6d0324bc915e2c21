/*
 * Holds a KDF parameter value Pi; the protected constructor keeps creation inside the package and
 * subclasses, as done by KdfParamPair.create.
 */
package com.lge.gba.kdf;

/**
 * Represents Pi for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 */
public class KdfParamPi extends KdfParam {

	protected KdfParamPi(byte[] content) {

		super(content);
	}
}

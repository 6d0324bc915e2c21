/*
 * Supplies the FC parameter, fixed as the single byte 0x01, through getDefaultFc.
 */
package com.lge.gba.kdf;

/**
 * Represents Fc for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 */
public class KdfParamFc extends KdfParam {

	private static final byte[] sDEF_FC = { 0x01 };

	private KdfParamFc(byte[] content) {

		super(content);
	}

	public static KdfParamFc getDefaultFc() {

		// Each call returns a new object that shares the same static array, so callers must not
		// modify what getByteContent returns.
		KdfParamFc kdfParamFc = new KdfParamFc(sDEF_FC);

		return kdfParamFc;
	}

}

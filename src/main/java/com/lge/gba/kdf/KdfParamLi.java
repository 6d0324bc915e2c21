/*
 * Encodes a parameter length as the two-byte Li field, most significant byte first. The public
 * constructor takes raw bytes without checks, while create validates the range.
 */
package com.lge.gba.kdf;

/**
 * Represents a Li for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 */
public class KdfParamLi extends KdfParam {

	private static final int sTRANSFER_BASE = 0x100;

	private static final int sMIN_VALUE = 0x01;

	/** 0xFFFF = 65535 **/
	private static final int sMAX_VALUE = 0xFFFF;

	public KdfParamLi(byte[] content) {

		super(content);
	}

	/**
	 * Accepts 1 to 65535; zero, negative or larger values throw IllegalArgumentException. For
	 * example, 300 gives high 300/256 = 1 and low 300%256 = 44, so the content is {0x01, 0x2C}.
	 */
	public static KdfParamLi create(int value) {

		if (value < sMIN_VALUE) {
            String msg = "The value must be greater then 0.";
            throw new IllegalArgumentException(msg);
		}

		if (value > sMAX_VALUE) {
		    String msg = "The value must be less then 65536.";
		    throw new IllegalArgumentException(msg);
		}

		byte[] content = new byte[2];
				
		final int low = (value % sTRANSFER_BASE);
		final int high = (value / sTRANSFER_BASE);
		
		final byte lowByte = (byte)(low & 0xFF);
		final byte highByte = (byte)(high & 0xFF);
		
		content[0] = highByte;
		content[1] = lowByte;
		
		KdfParamLi res = new KdfParamLi(content);

		return res;
	}
}

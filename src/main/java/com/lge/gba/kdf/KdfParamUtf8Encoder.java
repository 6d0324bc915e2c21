/*
 * Converts a string to UTF-8 bytes for use as a KDF parameter. This is the encoder
 * KdfParamPair.create uses, and it does not implement IKdfParamUtf8Encoder.
 */
package com.lge.gba.kdf;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.io.UnsupportedEncodingException;

/**
 * Represents UTF-8 encoder for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 */
public class KdfParamUtf8Encoder {

	private static final String TAG = LogTag.getTag(KdfParamUtf8Encoder.class);
	
	private static final String sUTF8 = "UTF-8";

	public KdfParamUtf8Encoder() {
		super();
	}

	public byte[] getUtf8Bytes(String text) {

		try {
			// Every Java platform must support UTF-8, so the IllegalStateException branch is not
			// expected to run; a null text throws NullPointerException here.
			byte[] utf8Bytes = text.getBytes(sUTF8);

			return utf8Bytes;

		} catch (UnsupportedEncodingException e) {

			GbaLog.e(TAG, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
	}
}

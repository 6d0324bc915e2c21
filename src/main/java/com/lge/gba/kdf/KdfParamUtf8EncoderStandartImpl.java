/*
 * Implements IKdfParamUtf8Encoder with the same UTF-8 conversion as KdfParamUtf8Encoder, logging
 * an unsupported-encoding error and rethrowing it as IllegalStateException.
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
public class KdfParamUtf8EncoderStandartImpl implements IKdfParamUtf8Encoder {

	private static final String TAG = LogTag.getTag(KdfParamUtf8EncoderStandartImpl.class);

	private static final String sUTF8 = "UTF-8";

	@Override
	public byte[] getUtf8Bytes(String fcString) {

		try {

			// A null fcString throws NullPointerException; UTF-8 support is required on every Java
			// platform.
			byte[] utf8Bytes = fcString.getBytes(sUTF8);

			return utf8Bytes;

		} catch (UnsupportedEncodingException e) {

			GbaLog.e(TAG, e.getMessage(), e);
			throw new IllegalStateException(e);
		}
	}

}

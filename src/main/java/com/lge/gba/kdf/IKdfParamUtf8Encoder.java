/*
 * Declares one method that turns a string into its UTF-8 bytes for use as a KDF parameter.
 */
package com.lge.gba.kdf;

public interface IKdfParamUtf8Encoder {

	byte[] getUtf8Bytes(String fcString);

}

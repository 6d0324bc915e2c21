/*
 * Base for the FC, Pi and Li parameters. It holds a byte array as given, plus its lower-case hex
 * form computed once in the constructor.
 */
package com.lge.gba.kdf;

import com.lge.gba.util.FastHex;

/**
 * Represents abstract KdfParameter for a Shared Connection Procedure of the
 * Parameters of the 3GPP Generic Bootstrapping Architecture (GBA).
 * 
 * See 3GPP TSx 33.220, for Generic Bootstrapping Architecture.
 * 
 * Subclasses are Fc, Pi and Li.
 * 
 */
public abstract class KdfParam {

	protected final byte[] mContentInByte;
	protected final String mContentInHex;

	protected KdfParam(byte[] content) {

		super();

		// Not copied. Later changes to the caller's array alter this parameter's bytes but not the
		// cached hex string.
		mContentInByte = content;
		mContentInHex = FastHex.toStrLo(content);
	}

	public int getByteLength() {

	    // A null content counts as length 0.
	    if ( mContentInByte == null ) {
	        
	        return 0;
	    }
	    
		return mContentInByte.length;
	}

	public byte[] getByteContent() {

		return mContentInByte;
	}

	public String getByteContentHex() {

		return mContentInHex;
	}
}

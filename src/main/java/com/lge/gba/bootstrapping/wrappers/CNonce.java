/*
 * Value wrapper for a cnonce string, built either from a supplied value or freshly generated from
 * random data.
 */
package com.lge.gba.bootstrapping.wrappers;

import com.lge.gba.bootstrapping.aka.DefaultMd5Calculator;
import com.lge.gba.bootstrapping.aka.IMd5Calculator;
import com.lge.gba.bootstrapping.aka.Md5Result;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CNonce {
    /**
     * One static SecureRandom serves every call to create().
     */
    private static final SecureRandom sRANDOM = new SecureRandom();

    private final String mCNONCE_VALUE;

    private CNonce(String value) {
        mCNONCE_VALUE = value;
    }

    public String getValue() {
        return mCNONCE_VALUE;
    }

    public static CNonce create() throws NoSuchAlgorithmException {
        // computing cnonce as MD5 hex of 128 random bits
        byte[] randomBytes = new byte[16];
        sRANDOM.nextBytes(randomBytes);
        StringBuilder dataBuilder = new StringBuilder(randomBytes.length * 2);
        for (byte b : randomBytes) {
            // b & 0xff maps the signed byte to 0..255, so byte -1 formats as "ff" rather than a
            // negative number; 16 bytes give a 32-character string.
            dataBuilder.append(String.format("%02x", b & 0xff));
        }
        String dataStr = dataBuilder.toString();
        IMd5Calculator md5Calculator = new DefaultMd5Calculator();
        // The hex text, not the raw bytes, is hashed, and the resulting hex digest becomes the
        // cnonce.
        Md5Result md5Result = md5Calculator.calculate(dataStr);
        String hexVal = md5Result.getHexRepresentation();
        CNonce cNonce = new CNonce(hexVal);
        return cNonce;
    }

    /**
     * The value is wrapped as given, with no checks, including null.
     */
    public static CNonce create(String val) {
        CNonce cNonce = new CNonce(val);
        return cNonce;
    }

    @Override
    public String toString() {
        return "CNonce [value=" + mCNONCE_VALUE + "]";
    }

}

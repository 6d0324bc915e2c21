/*
 * Fills a byte array of a length fixed at construction by appending arrays one after another;
 * getResult returns the array. Writing past the end throws IndexOutOfBoundsException.
 */
package com.lge.gba.kdf;

public class ByteArrayWriter {

    private final byte[] mResult;
    private int mPosition = 0;

    public ByteArrayWriter(int length) {
        mResult = new byte[length];
    }

    public void write(byte[] data) {
        System.arraycopy(data, 0, mResult, mPosition, data.length);
        mPosition += data.length;
    }

    public byte[] getResult() {
        return mResult;
    }
}

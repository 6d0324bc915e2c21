/*
 * Converts between byte arrays and hexadecimal text: toStrLo and toStrUp write two lowercase or
 * uppercase digits a byte, and toBytes reads digits of either case back into bytes. A null array
 * gives a null string.
 */
package com.lge.gba.util;

public final class FastHex {

    private static final char[] sDIGITS_LO = "0123456789abcdef".toCharArray();
    private static final char[] sDIGITS_UP = "0123456789ABCDEF".toCharArray();

    private FastHex() {
    }

    public static String toStrLo(byte[] data) {
        return toStr(data, sDIGITS_LO);
    }

    public static String toStrUp(byte[] data) {
        return toStr(data, sDIGITS_UP);
    }

    private static String toStr(byte[] data, char[] digits) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * An odd length or a character that is not a hex digit throws IllegalArgumentException.
     */
    public static byte[] toBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length of hex string: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}

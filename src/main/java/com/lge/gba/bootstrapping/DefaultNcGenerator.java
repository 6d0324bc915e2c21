/*
 * Produces nonce-count values as eight hex digits held one per byte in mCurrentVal, most
 * significant first. Both getNextNc forms increment the same array, so the no-argument form
 * continues from whatever value the other form last loaded.
 */
package com.lge.gba.bootstrapping;

import java.util.regex.Pattern;

/**
 * The class generates nc values as 8 lowercase hex characters:
 * first nc value:"00000001",
 * second nc value:"00000002",
 * ..................................
 * 16th nc value: "00000010",
 * ..................................
 * and so on, counting up in hex.
 *
 */
public class DefaultNcGenerator implements INcGenerator {

    /**
     * Largest digit value in one position; a position that goes above it carries into its left
     * neighbour.
     */
    private static final byte sMAX_IN_POS = 15;
    private static final String sPATTERN = "0123456789abcdef";

    private byte[] mCurrentVal;

    public DefaultNcGenerator() {
        reInit();
    }

    private void reInit() {
        mCurrentVal = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    }

    @Override
    public String getNextNc() {
        calculateNext();
        final String res = getStringRepresentation();
        return res;
    }

    @Override
    public String getNextNc(String currentNc) {

        if ((currentNc == null) || (currentNc.length() != mCurrentVal.length) ||
                !Pattern.compile("^[0-9abcdef]{" + mCurrentVal.length + "}$").matcher(currentNc).matches()) {
            throw new IllegalArgumentException("Something wrong with value of currentNc=" + currentNc);
        }

        for (int i = 0; i < mCurrentVal.length; i++) {
            // indexOf turns each character into its digit value, e.g. 'a' becomes 10; the regex
            // check above ensures the result is never -1.
            mCurrentVal[i] = (byte) sPATTERN.indexOf(currentNc.charAt(i));
        }

        calculateNext();
        final String res = getStringRepresentation();
        return res;
    }

    private String getStringRepresentation() {
        final StringBuffer buf = new StringBuffer();
        for (int i = 0; i < mCurrentVal.length; i++) {
            buf.append(sPATTERN.charAt(mCurrentVal[i]));
        }
        return buf.toString();
    }

    private void calculateNext() {
        final int curIndex = mCurrentVal.length - 1;

        mCurrentVal[curIndex]++;
        recalculate(curIndex);
    }

    // Carries overflow to the left; an overflow of the first digit resets the counter.
    private void recalculate(int curIndex) {
        // Example: from "000000ff" the last digit becomes 16, is zeroed and bumps its neighbour to
        // 16, which carries again to give "00000100". A carry into the first position just counts
        // it up, so "0fffffff" is followed by "10000000", and "ffffffff" by "00000000".
        if (curIndex > 0) {

            if (mCurrentVal[curIndex] > sMAX_IN_POS) {
                mCurrentVal[curIndex] = 0;
                mCurrentVal[curIndex - 1]++;
                recalculate(curIndex - 1);
            }
        } else if (mCurrentVal[curIndex] > sMAX_IN_POS) {
            reInit();
        }
    }
}

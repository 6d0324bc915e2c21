/*
 * Checks that a string has the UTC form yyyy-MM-ddTHH:mm:ssZ that UtcTime writes, with T and Z in
 * either case. Null does not match.
 */
package com.lge.gba.cache.time;

import java.util.regex.Pattern;

public final class UtcTimeFormatUtil {

    private static final Pattern sUTC_TIME_PATTERN =
            Pattern.compile("\\d{4}-\\d{2}-\\d{2}[Tt]\\d{2}:\\d{2}:\\d{2}[Zz]");

    private UtcTimeFormatUtil() {
    }

    public static boolean isUtcTimeFormat(String utcTime) {
        return utcTime != null && sUTC_TIME_PATTERN.matcher(utcTime).matches();
    }
}

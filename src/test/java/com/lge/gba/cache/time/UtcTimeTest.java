/*
 * Checks that UtcTime formats a Date as a UTC string ending in Z. compareTo orders that time
 * against strings by time, ignores the case of T and Z, and throws IllegalArgumentException for
 * strings without T and Z or with a one-digit month.
 */
package com.lge.gba.cache.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtcTimeTest {

    @Test
    public void utcStringAndComparisonWithCheckedFormat() {
        // 1234567890000 ms after the epoch is 2009-02-13 23:31:30 UTC.
        UtcTime time = new UtcTime(new Date(1234567890000L));
        assertEquals("2009-02-13T23:31:30Z", time.getUtcString());
        assertEquals(0, time.compareTo("2009-02-13t23:31:30z"));
        assertTrue(time.compareTo("2009-02-13T23:31:31Z") < 0);
        assertTrue(time.compareTo("2008-12-31T00:00:00Z") > 0);
        assertThrows(IllegalArgumentException.class, () -> time.compareTo("2009-02-13 23:31:30"));
        assertThrows(IllegalArgumentException.class, () -> time.compareTo("2009-2-13T23:31:30Z"));
    }
}

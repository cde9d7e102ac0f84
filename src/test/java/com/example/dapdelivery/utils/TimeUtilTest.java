/*
 * Checks TimeUtil.getTimeAgo for a range of elapsed times in milliseconds against one date string.
 */
package com.example.dapdelivery.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {
    private static final String DATE = "2026-12-01 10:00:00";
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void relativeTimesAndTheDateWhenOlderOrUnreadable() {
        assertEquals("just now", TimeUtil.getTimeAgo(30 * 1000L, DATE));
        assertEquals("1 minute ago", TimeUtil.getTimeAgo(MINUTE, DATE));
        // 125 minutes reads as 2 hours, counted in whole hours only.
        assertEquals("2 hours ago", TimeUtil.getTimeAgo(125 * MINUTE, DATE));
        assertEquals("3 days ago", TimeUtil.getTimeAgo(3 * 24 * 60 * MINUTE, DATE));
        // At eight days, the date string itself comes back instead of a relative time.
        assertEquals(DATE, TimeUtil.getTimeAgo(8 * 24 * 60 * MINUTE, DATE));
        // An unreadable date is given back as it stands.
        assertEquals("yesterday", TimeUtil.getTimeAgo(TimeUtil.findDifference("yesterday"), "yesterday"));
    }
}

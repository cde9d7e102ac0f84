package com.example.dapdelivery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Relative times for the server's "yyyy-MM-dd HH:mm:ss" dates.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Milliseconds elapsed since created_at, or -1 when it isn't such a date.
     */
    public static long findDifference(String created_at) {
        try {
            return System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(created_at).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * "just now", "5 minutes ago", "2 hours ago" or "3 days ago"; a week or more ago, a date in the
     * future or one that can't be read shows created_at itself.
     */
    public static String getTimeAgo(long difference, String created_at) {
        if (difference < 0 || difference >= 7 * DAY) {
            return created_at;
        } else if (difference < MINUTE) {
            return "just now";
        } else if (difference < HOUR) {
            return ago(difference / MINUTE, "minute");
        } else if (difference < DAY) {
            return ago(difference / HOUR, "hour");
        }
        return ago(difference / DAY, "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}

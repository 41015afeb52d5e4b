// Easemob chat SDK stand-in (local replacement, no chat server): date helpers of the chat screens.
package com.hyphenate.util;

import java.util.Calendar;

public class DateUtils {
    /** Messages closer than this are shown under one time stamp. */
    private static final long CLOSE_ENOUGH_MILLIS = 60 * 1000;

    private DateUtils() {
    }

    /** Today from 00:00:00.000 to 23:59:59.999, local time. */
    public static TimeInfo getTodayStartAndEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new TimeInfo(start, calendar.getTimeInMillis() - 1);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MILLIS;
    }
}

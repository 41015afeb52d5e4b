/*
 * Formats second counts as clock-style or Chinese duration text for display.
 */
package app.com.yarun.kangxi.business.utils;

import java.util.Locale;

/**
 * 时长显示
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 秒数显示为 分:秒，如 125 → "02:05"；分钟数可超过 59
     */
    public static String disToTime(int seconds) {
        // Zero or a negative value shows "00:00"; minutes are not wrapped into hours, so 3725
        // gives "62:05".
        if (seconds <= 0) {
            return "00:00";
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数显示为中文，如 125 → "2分5秒"，60 → "1分钟"，45 → "45秒"
     */
    public static String disToTimeWithLanuage(int seconds) {
        if (seconds < 60) {
            // A negative value shows "0秒".
            return Math.max(seconds, 0) + "秒";
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        // Whole minutes drop the seconds, so 120 gives "2分钟".
        return second == 0 ? minute + "分钟" : minute + "分" + second + "秒";
    }

    /**
     * 倒计时显示：不足一小时为 分:秒，否则为 时:分:秒（最多 99:59:59）
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int minute = time / 60;
        if (minute < 60) {
            return String.format(Locale.US, "%02d:%02d", minute, time % 60);
        }
        // For example, 3725 gives minute 62 and hour 1, so the result is "01:02:05".
        int hour = minute / 60;
        // From 360000 seconds on, the display is capped.
        if (hour > 99) {
            return "99:59:59";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute % 60, time % 60);
    }
}

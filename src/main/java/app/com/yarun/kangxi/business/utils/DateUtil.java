/*
 * Parses server date strings in a few fixed formats and formats dates back. Every method goes
 * through the private parse, so all of them accept the same inputs. Each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads, and Locale.US keeps the digits
 * ASCII.
 */
package app.com.yarun.kangxi.business.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换与比较
 */
public class DateUtil {

    /** 服务器日期时间格式 */
    private static final String NORMAL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private static final String MONTH_FORMAT = "yyyy-MM";

    private DateUtil() {
    }

    /**
     * date1 是否晚于 date2；无法解析的一方按最早处理
     */
    public static boolean compare(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        // An unparseable date1 is never later; a parseable date1 beats an unparseable date2; equal
        // times give false.
        if (d1 == null) {
            return false;
        }
        return d2 == null || d1.after(d2);
    }

    /**
     * 把日期字符串改成指定格式，如 "2019-03-05 08:30:00" 按 "yyyy-MM-dd" 为 "2019-03-05"
     *
     * @throws IllegalArgumentException 无法解析时
     */
    public static String dateFormat(String date, String pattern) {
        Date d = parse(date);
        if (d == null) {
            throw new IllegalArgumentException("unparseable date: " + date);
        }
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    /**
     * 按格式码转为字符串：7 为 "yyyy-MM-dd HH:mm:ss"，8 为 "HH:mm:ss"，11 为 "yyyy-MM-dd"，
     * 其余为 "yyyy-MM-dd HH:mm:ss"；date 为 null 时返回 ""
     */
    public static String dateToStr(Date date, int code) {
        if (date == null) {
            return "";
        }
        String pattern;
        switch (code) {
            case 8:
                pattern = "HH:mm:ss";
                break;
            case 11:
                pattern = DAY_FORMAT;
                break;
            case 7:
            default:
                // Code 7 and every unknown code share the full date-time pattern.
                pattern = NORMAL_FORMAT;
                break;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * "yyyy-MM"（或更长的日期）所在月的第一天 0 点；无法解析时为 null
     */
    public static Date stringToMonthDate(String month) {
        if (month == null || month.length() < 7) {
            return null;
        }
        try {
            // Only the first seven characters are parsed, so a full date-time keeps just its year
            // and month and yields the first of that month at midnight in the default time zone.
            return new SimpleDateFormat(MONTH_FORMAT, Locale.US).parse(month.substring(0, 7));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 转为日期；无法解析时为 null
     */
    public static Date stringToNormalDate(String date) {
        return parse(date);
    }

    public static String transferLongToDateStr(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        // The most specific pattern is tried first: parse accepts a matching prefix, so trying the
        // day pattern first would drop the time from a full date-time string.
        for (String pattern : new String[]{NORMAL_FORMAT, "yyyy-MM-dd HH:mm", DAY_FORMAT}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
                // over.
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
                // 换下一种格式
            }
        }
        // Fallback for digit-only text of ten or more digits, which is read as epoch milliseconds.
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        return null;
    }
}

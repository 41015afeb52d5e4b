/*
 * String helpers that accept null input.
 */
package app.com.yarun.kangxi.framework.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String str) {
        // A string made only of whitespace counts as empty; for example, "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两个字符串相等，两个都为 null 也算相等
     */
    public static boolean equals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 是否为数字
     *
     * @param isInteger true 时只认整数，false 时也认小数
     */
    public static boolean isNumeric(String str, boolean isInteger) {
        if (isNullOrEmpty(str)) {
            return false;
        }
        // Example: " 12 " passes after trim. "1.5" passes only when isInteger is false. ".5" and
        // "1." fail either way, because both sides of the point need digits.
        return str.trim().matches(isInteger ? "[-+]?\\d+" : "[-+]?\\d+(\\.\\d+)?");
    }
}

package com.calnenex.util.check;

import com.calnenex.request.unicode.JsonUnescaper;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Checks of the user data the SDK sends at registration.
 */
public final class TextChecker {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    private TextChecker() {
    }

    public static boolean isEmpty(String text) {
        return JsonUnescaper.isEmpty(text);
    }

    /**
     * Longer than max: in characters when inChars is true, else in UTF-8 bytes. null is not too
     * long.
     */
    public static boolean isTooLong(String text, int max, Boolean inChars) {
        if (text == null) {
            return false;
        }
        int length = Boolean.TRUE.equals(inChars) ? text.length() : text.getBytes(StandardCharsets.UTF_8).length;
        return length > max;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** The phone number as the server takes it: digits only, without the +86 country prefix. */
    public static String encode(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
    }
}

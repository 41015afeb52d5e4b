package com.calnenex.request.unicode;

/**
 * Checks on JSON text: whether it holds \\uXXXX escapes, and whether it is empty.
 */
public final class JsonUnescaper {
    public static boolean isEmpty(String source) {
        return source == null || source.trim().length() == 0;
    }

    /** True when unescaping would change the text. */
    public static boolean isEscaped(String source) {
        return source != null && !source.equals(UnicodeEscaper.unescapeUnicode(source));
    }
}

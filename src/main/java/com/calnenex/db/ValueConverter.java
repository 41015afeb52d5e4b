package com.calnenex.db;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a time in milliseconds (as text) into the stored form "yyyy-MM-dd HH:mm:ss"; text that is
 * not a number is kept as it is.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    public static String convert(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}

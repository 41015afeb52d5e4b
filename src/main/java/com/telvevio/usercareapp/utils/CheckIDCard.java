/*
 * Checks a 15- or 18-character ID number in three stages: all-digit body, a real past birth date,
 * and for 18 characters the weighted check character. idCardValidate returns "ok" or a message for
 * the first failed stage.
 */
package com.telvevio.usercareapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验（15位或18位）。
 */
public class CheckIDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return "ok" for a valid number, "0" when it has neither 15 nor 18 characters, otherwise the
     * reason it is invalid
     */
    public static String idCardValidate(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "0";
        }
        String upper = idCard.toUpperCase();
        // The 18th character is left out because it may be X; toUpperCase lets a lowercase x
        // match.
        String body = upper.length() == 18 ? upper.substring(0, 17) : upper;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        // 15-character numbers carry a two-digit year at index 6 to 11, so "19" is prefixed; for
        // example 850312 becomes 19850312.
        String birth = upper.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        if (!isDate(birth)) {
            return "身份证号码中的出生日期无效";
        }
        if (upper.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted digit sum mod 11 picks the expected character; a remainder of 2, for
            // example, requires X.
            if (CHECK_CODES[sum % 11] != upper.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        return "ok";
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects dates such as 19850230; the date must also be before now
            // and the year at least 1900.
            return date.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}

package com.calnenex.request.unicode;

import java.util.regex.Pattern;

public final class UnicodeEscaper {
    private static final Pattern hex4Pattern = Pattern.compile("[0-9A-Fa-f]{4}");
    private static final Pattern alpha4Pattern = Pattern.compile("[A-Za-z]{4}");

    public static String unescapeUnicode(String source) {
        StringBuilder sb = new StringBuilder();

        int len=source.length();

        for(int i=0; i<len; i++) {
            char cha=source.charAt(i);

            // A backslash that is the last char has nothing after it and is copied as is by the
            // else branch.
            if (cha == '\\' && i<len-1) {
                i++;
                char cha2 = source.charAt(i);

                // a backslash followed by 'u' and four hex digits becomes one character
                if (cha2 == 'u' && i <= len - 5) {
                    String seq = source.substring(i + 1, i + 5);

                    // The pattern needs exactly four hex chars, and seq has length four, so find
                    // succeeds only when all of seq is hex.
                    if (hex4Pattern.matcher(seq).find()) {
                        sb.append((char) Integer.parseInt(seq, 16));
                        i += 4;
                        continue;
                    }
                }

                sb.append(cha);
                sb.append(cha2);
            } else {
                sb.append(cha);
            }
        }

        return sb.toString();
    }

    private static String escapeAll(String src) {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<src.length(); i++) {
            String hex = Integer.toHexString(src.charAt(i));
            sb.append(hex.length() < 4 ? "\\u00" : "\\u").append(hex);
        }

        return sb.toString();
    }

    private static String escapeWide(String src) {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<src.length(); i++) {
            String hex = Integer.toHexString(src.charAt(i));

            if (hex.length() < 4) {
                sb.append(src.charAt(i));
            } else {
                sb.append("\\u").append(hex);
            }

        }

        return sb.toString();
    }

}

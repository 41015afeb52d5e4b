/*
 * Builds and reads reversible tokens that carry an id and a creation time. getToken joins a random
 * int, the id in square brackets and the current millis, chains each byte to the one before it
 * with XOR, encrypts the bytes with DES under TOKEN_KEY and Base64-encodes the result. getId and
 * getTimestamp undo these steps in reverse order and cut the text at the brackets. Any failure
 * while reading a token gives "" or 0L instead of an exception.
 */
package com.telvevio.uhcontrol.util;

import java.util.Random;

public class TokenUtil {
    private static final String TOKEN_KEY = "uhctoken";
    private static Random random = new Random();

    /**
     * 通过用户id获取token
     *
     * @param id 用户id
     * @return token
     */
    public static String getToken(String id) {
        // The random prefix may be negative, e.g. "-42[7]123", but it never holds a bracket, so
        // the first '[' opens the id.
        String source = random.nextInt() + "[" + id + "]" + System.currentTimeMillis(); // 构造字符串，以待进行DES加密
        byte[] bytes1 = source.getBytes();
        for (int i = 1; i < bytes1.length; i++) { // 消息扩散
            bytes1[i] = (byte) (bytes1[i] ^ bytes1[i - 1]);
        }
        byte[] bytes2 = Encryptor.encodeDES(TOKEN_KEY.getBytes(), bytes1); // DES加密
        String token = Encryptor.encodeBase64(bytes2);
        return token;
    }

    /**
     * 通过时间戳获取token
     *
     * @param date 时间戳
     * @return token
     */
    public static String getToken(long date) {
        // The timestamp is used as the id, so the bracketed part and the tail both hold times.
        return getToken(date + "");
    }

    /**
     * 获取用户ID
     *
     * @param token token
     * @return 用户ID
     */
    public static String getId(String token) {
        try {
            byte[] bytes1 = Encryptor.decodeBase64(token);
            byte[] bytes2 = Encryptor.decodeDES(TOKEN_KEY.getBytes(), bytes1);
            // The loop must run from the end down, so that bytes2[i - 1] still holds its chained
            // value when byte i is restored.
            for (int i = bytes2.length - 1; i > 0; i--) { // 消息反扩散
                bytes2[i] = (byte) (bytes2[i] ^ bytes2[i - 1]);
            }
            String source = new String(bytes2);
            String id = source.substring(source.indexOf("[") + 1, source.indexOf("]"));
            return id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取时间戳
     *
     * @param token token
     * @return 时间戳
     */
    public static long getTimestamp(String token) {
        try {
            byte[] bytes1 = Encryptor.decodeBase64(token);
            byte[] bytes2 = Encryptor.decodeDES(TOKEN_KEY.getBytes(), bytes1);
            for (int i = bytes2.length - 1; i > 0; i--) { // 消息反扩散
                bytes2[i] = (byte) (bytes2[i] ^ bytes2[i - 1]);
            }
            String source = new String(bytes2);
            // Whatever follows the first ']' must parse as a long; otherwise the caught exception
            // yields 0L.
            String date = source.substring(source.indexOf("]") + 1);
            return Long.valueOf(date);
        } catch (Exception e) {
            return 0L;
        }
    }
}

/*
 * Static crypto helpers: a SHA-1 digest rendered as hex, DES encryption and decryption of byte
 * arrays through one shared private routine, and Base64 pass-throughs. Failures in the digest and
 * DES code are rethrown as IllegalStateException. The Base64 methods only forward to Base64.
 */
package com.telvevio.uhcontrol.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 摘要与对称加密：SHA-1 签名、DES（ECB/PKCS5Padding，密钥取前 8 字节）、Base64。
 */
public class Encryptor {

    /**
     * SHA-1 摘要，小写十六进制。
     */
    public static String sha1Hash(String source) {
        try {
            // A null source throws NullPointerException here, which the catch also wraps. The 20
            // digest bytes become 40 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking after the shift strips sign extension. Byte 0xAF (-81) shifts to -6,
                // masks to 0xa and prints 'a', then its low nibble prints 'f'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encodeDES(byte[] key, byte[] data) {
        return des(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decodeDES(byte[] key, byte[] data) {
        return des(Cipher.DECRYPT_MODE, key, data);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encode(data);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) {
        try {
            // DESKeySpec reads the key's first 8 bytes and throws for a key shorter than 8, which
            // ends up as IllegalStateException.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

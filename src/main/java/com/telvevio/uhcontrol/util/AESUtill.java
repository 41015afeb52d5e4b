/*
 * Symmetric helpers: encode encrypts UTF-8 text and passes the bytes to Base64.encode, and decode
 * reverses that. Every checked or runtime failure is rethrown as IllegalStateException.
 */
package com.telvevio.uhcontrol.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体的 AES 加密：AES/ECB/PKCS5Padding，密钥为 16 个字符的 secretKey，密文以 Base64 传输。
 */
public class AESUtill {

    public static String encode(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long;
            // any other length makes init throw.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String key, String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key or altered text typically fails the padding check in doFinal and
            // surfaces as IllegalStateException.
            return new String(cipher.doFinal(Base64.decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

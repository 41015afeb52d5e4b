/*
 * Static helper that AES-encrypts a string and returns the result as single-line Base64. It
 * returns null both for null input and for any cipher failure.
 */
package app.com.yarun.kangxi.framework.utils.cryptor;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：请求头 TOKENID 用随机串的前 8 位作密钥加密 token。
 * 密钥按 UTF-8 取字节，不足 16 字节补 0；AES/ECB/PKCS5Padding，结果为 Base64。
 */
public class AES {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AES() {
    }

    public static String encrypt(String content, String key) {
        // Null input gives the same null result as an exception in the cipher below.
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // copyOf truncates a key longer than 16 bytes and pads a shorter one, so the key is
            // always 128 bits.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 16), "AES"));
            // NO_WRAP keeps the output on one line without newline breaks, as a header value
            // needs.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * RSA helpers that parse a Base64 key, choose a block size from its modulus, and pass both to
 * crypt. crypt splits the input into blocks and joins the per-block results. The same Cipher
 * serves every block because doFinal resets it to its initialized state.
 */
package com.telvevio.uhcontrol.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（ECB/PKCS1Padding）：公钥为 Base64 的 X.509，私钥为 Base64 的 PKCS#8；
 * 超过一块的数据按块依次加密，密文按密钥长度分块解密。
 */
public class RSAUtil {

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
        // PKCS#1 padding takes 11 bytes of each block. A 2048-bit key gives 256 − 11 = 245, so 500
        // bytes encrypt as 245, 245 and 10, yielding 3 × 256 = 768 bytes.
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        return crypt(Cipher.ENCRYPT_MODE, key, data, block);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
        // Each ciphertext block is a full modulus length, so the input length must be a multiple
        // of it, for example 768 bytes for three 256-byte blocks.
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        return crypt(Cipher.DECRYPT_MODE, key, data, block);
    }

    private static byte[] crypt(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}

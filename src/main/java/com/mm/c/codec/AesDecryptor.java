/*
 * Builds a 16-byte key by XOR-folding a password, and decrypts AES/ECB/PKCS5Padding data keyed
 * directly by a password's bytes.
 */
package com.mm.c.codec;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密工具类
 */
public class AesDecryptor {

    public static byte[] xorFold(String password) {
        int i = 0;
        byte[] keyBytes = new byte[16];
        try {
            byte[] bytes = password.getBytes("UTF-8");
            int length = bytes.length;
            int j = 0;
            while (i < length) {
                byte b = bytes[i];
                // Byte i lands in slot i % 16, so a 20-byte password folds bytes 16 to 19 into
                // slots 0 to 3; shorter passwords leave later slots zero.
                keyBytes[j % 16] = (byte) (keyBytes[j % 16] ^ b);
                i++;
                j++;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyBytes;
    }

    public static byte[] decrypt(byte[] data, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The raw password bytes are the key, so their length must be a valid AES key size or init
        // throws.
        cipher.init(2, new SecretKeySpec(password.getBytes(), "AES"));
        return cipher.doFinal(data);
    }
}

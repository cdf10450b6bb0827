/*
 * Encrypts strings with AES into upper-case hex and decrypts such hex back, using a 128-bit key
 * derived from a password. Both public methods seed a SHA1PRNG source with the password bytes, let
 * an AES key generator draw the key from it, run the cipher, then convert between bytes and hex.
 */
package com.mm.c.codec;

import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类（128位）
 */
public class AesCipher128 {

    /**
     * Null or empty content comes back unchanged; the password and the content are encoded with
     * the platform default charset.
     */
    public static String encrypt(String password, String content) throws Exception {
        if (content == null || content.length() == 0) {
            return content;
        }
        return toHex(encryptBytes(deriveKey(password.getBytes()), content.getBytes()));
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // Masking with 15 after the shift discards sign extension, so byte -1 gives "FF".
        buffer.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] buffer = new byte[(hex.length() / 2)];
        for (int i = 0; i < buffer.length; i++) {
            // Each character pair is parsed in base 16, e.g. "FF" gives 255, which byteValue wraps
            // to -1; an odd trailing character is ignored.
            buffer[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return buffer;
    }

    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        sr.setSeed(seed);
        // The key is drawn from this seeded source, so decrypt recovers data only if it derives
        // the same key from the same password.
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    private static byte[] encryptBytes(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE; plain "AES" leaves mode and padding to the provider
        // default.
        cipher.init(1, skeySpec);
        return cipher.doFinal(clear);
    }

    private static String toHex(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        StringBuffer result = new StringBuffer((buffer.length * 2));
        for (int i = 0; i < buffer.length; i++) {
            appendHexByte(result, buffer[i]);
        }
        return result.toString();
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(2, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static String decrypt(String password, String encrypted) throws Exception {
        if (encrypted == null || encrypted.length() == 0) {
            return encrypted;
        }
        return new String(decryptBytes(deriveKey(password.getBytes()), hexToBytes(encrypted)));
    }
}

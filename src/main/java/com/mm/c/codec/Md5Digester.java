/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lower-case hex characters.
 */
package com.mm.c.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密工具类
 */
public class Md5Digester {

    /**
     * md5加密
     *
     * @param content 要进行md5加密的明文
     * @return String 加密后的内容
     * @throws NoSuchAlgorithmException
     */
    public static String md5Hex(String content) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("md5");
        StringBuffer sb = new StringBuffer();
        for (byte b : md5.digest(content.getBytes())) {
            // Masking with 255 keeps negative bytes positive; values under 16, such as 0x0a, yield
            // one digit and get a leading "0".
            String code = Integer.toHexString(b & 255);
            if (code.length() == 1) {
                sb.append("0");
            }
            sb.append(code);
        }
        return sb.toString().toLowerCase();
    }
}

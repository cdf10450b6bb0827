/*
 * Returns the MD5 digest of a string as 32 lower-case hex characters, or an empty string if MD5 is
 * unavailable, so callers have no checked exception to handle.
 */
package com.mm.c.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5编码工具类
 */
public class Md5Encoder {

    public static String md5Hex(String content) {
        String md5Result = "";
        try {
            byte[] bytes = MessageDigest.getInstance("md5").digest(content.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (byte b : bytes) {
                // b & 255 maps byte -1 to 255, giving "ff" instead of a sign-extended value.
                String code = Integer.toHexString(b & 255);
                if (code.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(code);
            }
            md5Result = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Result;
    }
}

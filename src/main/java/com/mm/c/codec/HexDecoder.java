/*
 * Turns a hex string into bytes, two characters per byte, accepting either letter case.
 */
package com.mm.c.codec;

public class HexDecoder {

    private static byte hexNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Description: 将16进制字符串转换为字节数组
     *
     * @param hexString 16进制字符串
     * @return byte[] 转换后的字节数组，为null或空串时返回null
     */
    public static byte[] decodeHex(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String hex2String = hexString.toUpperCase();
        int n = hex2String.length() / 2;
        char[] hex2Char = hex2String.toCharArray();
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            // The first character of each pair is the high nibble, e.g. "1a" becomes "1A" and
            // gives 1 << 4 | 10 = 26; with an odd length the last character is dropped.
            bytes[i] = (byte) (hexNibble(hex2Char[2 * i]) << 4 | hexNibble(hex2Char[(2 * i) + 1]));
        }
        return bytes;
    }
}

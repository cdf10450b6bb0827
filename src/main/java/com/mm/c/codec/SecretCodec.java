package com.mm.c.codec;

import android.util.Base64;

/**
 * 二维码设备卡片的文本编解码
 */
public class SecretCodec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}

/*
 * Turns a response byte array into a string through DeviceJsonCodec and logs it with tag "f6".
 */
package com.mm.model;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.c.codec.DeviceJsonCodec;

public class ResponseHandler {
	public byte flag = 0;
	public boolean closed = false;
	public boolean finished = false;

	/**
	 * Logs only when the conversion yields non-null, and returns true in every case.
	 */
	public boolean handleResponse(byte[] data) {
		String s = DeviceJsonCodec.bytesToCString(data);
		if (s != null) {
			LogHelper.d("f6", s, null);
		}
		return true;
	}
}

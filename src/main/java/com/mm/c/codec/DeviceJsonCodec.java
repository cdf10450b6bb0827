/*
 * Converts device records to and from JSON objects with fixed keys, and offers byte helpers for
 * C-style text buffers and gzip. toJson and parseDeviceInfo mirror each other: the playback type
 * is written one lower and read one higher, and room fields exist only for module type 1. The gzip
 * byte-array methods wrap the stream methods with in-memory streams.
 */
package com.mm.c.codec;

import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJsonCodec {
	private static final String	MODULE_TYPE	= "moduleType";
	private static final String	DEVICE_TYPE	= "deviceType";
	private static final String	V_IP		= "ip";
	private static final String	V_PORT		= "port";
	private static final String	DEVICENAME	= "deviceName";
	private static final String	USER_NAME	= "userName";
	private static final String	PASSWORD	= "passWord";
	private static final String	PREVIEW_TYPE	= "previewType";
	private static final String	PLAYBACK_TYPE	= "playbackType";
	private static final String	ROOM_NUM = "roomNum";
    private static final String ROOM_SHOWNUM = "roomShowNum";
	
	/**
	 * Returns null if any put throws JSONException. A module type 1 record must be an
	 * ExtendedDeviceInfo, since both room fields are read through a cast; the room number is
	 * skipped when null or empty, while the show number is written even when empty.
	 */
	public static JSONObject toJson(DeviceInfo deviceInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put(MODULE_TYPE, deviceInfo.getType());
			json.put(DEVICE_TYPE, deviceInfo.getDeviceType());
			json.put(V_IP, deviceInfo.getIp());
			json.put(V_PORT, deviceInfo.getPort());
			json.put(DEVICENAME, deviceInfo.getDeviceName());
			json.put(USER_NAME, deviceInfo.getUsername());
			json.put(PASSWORD, deviceInfo.getPassword());
			json.put(PREVIEW_TYPE, deviceInfo.getPreviewType());
			// Written one lower, so playback type 2 becomes 1; parseDeviceInfo adds the one back.
			json.put(PLAYBACK_TYPE, deviceInfo.getPlaybackType() - 1);
			if (deviceInfo.getType() == 1) {
				String vtoRoomNum = ((ExtendedDeviceInfo) deviceInfo).getRemark();
				if (vtoRoomNum != null && !"".equals(vtoRoomNum)) {
					json.put(ROOM_NUM, vtoRoomNum);
				}

				String vtoShowNum = ((ExtendedDeviceInfo) deviceInfo).getExtra();
				if (vtoShowNum != null) {
					json.put(ROOM_SHOWNUM, vtoShowNum);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Works in three stages: the class from moduleType, then the preview and playback types, then
	 * the rest. A failure in the second stage is only logged and leaves the unset types at the
	 * record's defaults, but a missing required field in the third discards the record and returns
	 * null.
	 */
	public static DeviceInfo parseDeviceInfo(JSONObject json) {
		DeviceInfo info = null;
		// module types 1 and 2 are kept; any other or missing value is stored as 0
		int moduleType = 0;

		try {
			int mModuleType = json.getInt(MODULE_TYPE);
			if (mModuleType == 1) {
				info = new ExtendedDeviceInfo();
				moduleType = 1;
			} else if (mModuleType == 2) {

				info = new DeviceInfo();
				moduleType = 2;
			} else {
				info = new DeviceInfo();
			}
		} catch (JSONException e) {
			info = new DeviceInfo();
			e.printStackTrace();
		}
		// Every parse assigns a new random uid, so the same JSON parsed twice gives different ids.
		UUID id = UUID.randomUUID();
		info.setType(moduleType);
		try {
			info.setPreviewType(json.getInt(PREVIEW_TYPE));
			info.setPlaybackType(json.getInt(PLAYBACK_TYPE) + 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			info.setUid(id.toString().trim());
			info.setDeviceType(json.getInt(DEVICE_TYPE));
			info.setIp(json.getString(V_IP));
			info.setPort(json.getString(V_PORT));
			info.setDeviceName(json.getString(DEVICENAME));
			if (json.has(USER_NAME)) {
				info.setUsername(json.getString(USER_NAME));
			} else {
				// A missing user name defaults to admin; a missing password leaves the record's
				// value.
				info.setUsername("admin");
			}
			if (json.has(PASSWORD)) {
				info.setPassword(json.getString(PASSWORD));
			}
			if (moduleType == 1) {
				if (json.has(ROOM_NUM)) {
					((ExtendedDeviceInfo) info).setRemark(json.getString(ROOM_NUM));
				}
				if (json.has(ROOM_SHOWNUM)) {
					((ExtendedDeviceInfo) info).setExtra(json.getString(ROOM_SHOWNUM));
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			info = null;
		}

		return info;
	}
	
    
	/**
	 * Always 128 slots, one encoded byte per char; longer encodings are cut and unused slots stay
	 * zero. Bytes are sign-extended, so 0xC3 becomes char 0xFFC3. Returns null for an unsupported
	 * encoding.
	 */
	public static char[] stringToCharArray(String str,String encoding)
	{
		char [] cbuff = null;
		try
		{
			byte [] tmp = str.getBytes(encoding);
			cbuff = new char[128];
			for (int i = 0; i < tmp.length && i < cbuff.length; i++)
			{
				cbuff[i] = (char)tmp[i];
			}
		}catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return cbuff;
	}
	
	
	// Decodes UTF-8 bytes and cuts the text at the first NUL character
	public static String bytesToCString(byte[] b)
	{
		String str = "";
		try
		{
			str = new String(b, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// Text without a U+0000 character is returned whole.
		int n = str.indexOf(0);
		if (n == -1)
        {
            return str;
        }else{
        	str = str.substring(0, n);
        }
		return str;
	}

	public static void gzipStream(InputStream in, OutputStream out) throws Exception {
		GZIPOutputStream gzos = new GZIPOutputStream(out);
		int count;
		byte data[] = new byte[1024];
		while ((count = in.read(data, 0, 1024)) != -1) {
			gzos.write(data, 0, count);
		}

		// finish writes the gzip trailer without closing out, so the caller still owns out and in.
		gzos.finish();
	}

	public static void gunzipStream(InputStream in, OutputStream out) throws Exception {
		GZIPInputStream gzis = new GZIPInputStream(in);
		int count;
		byte data[] = new byte[1024];
		while ((count = gzis.read(data, 0, 1024)) != -1) {
			out.write(data, 0, count);
		}
		// Closing the gzip stream also closes in; out stays open.
		gzis.close();
	}

	public static byte[] gzipBytes(byte db[]) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(db);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		gzipStream(bais, baos);
		byte[] b = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return b;
	}

	/**
	 * Throws if db does not start with a gzip header.
	 */
	public static byte[] gunzipBytes(byte db[]) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(db);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		gunzipStream(bais, baos);
		byte[] b = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return b;
	}
}

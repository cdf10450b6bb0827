/*
 * Direct playback source that adds begin and end times and a record type. It sets the className
 * tag for CameraFactory and serializes itself through Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class DirectPBCamera extends DirectBaseCamera {
	public final static String CLASS_NAME = "DirectPBCamera";

	public long beginTime;

	public long endTime;

	public int recordType;

	public DirectPBCamera() {
		this.className = CLASS_NAME;
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();

		return gson.toJson(this, this.getClass());
	}
}

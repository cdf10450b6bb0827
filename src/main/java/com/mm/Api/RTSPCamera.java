package com.mm.Api;

import com.google.gson.Gson;

/**
 * A video source reached by an RTSP url.
 */
public class RTSPCamera extends Camera {
	public final static String CLASS_NAME = "RTSPCamera";

	public RTSPCamera() {
		this.className = CLASS_NAME;
	}

	@Override
	public String toJsonString() {
		return new Gson().toJson(this, this.getClass());
	}
}

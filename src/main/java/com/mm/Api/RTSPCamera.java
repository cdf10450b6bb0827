package com.mm.Api;

import com.google.gson.Gson;

/**
 * A video source reached by an RTSP url.
 */
public class RTSPCamera extends Camera {
	public final static String CLASS_NAME = "RTSPCamera";

	private String url;

	public RTSPCamera() {
		this.className = CLASS_NAME;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toJsonString() {
		return new Gson().toJson(this, this.getClass());
	}
}

package com.mm.Api;

import com.google.gson.Gson;

/**
 * Live video of a camera of a DSS platform.
 */
public class DSSRTCamera extends DSSBaseCamera {
	public final static String CLASS_NAME = "DSSRTCamera";

	public DSSRTCamera() {
		this.className = CLASS_NAME;
	}

	@Override
	public String toJsonString() {
		return new Gson().toJson(this, this.getClass());
	}
}

/*
 * Direct live source with no fields of its own. It sets the className tag and round-trips through
 * Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class DirectRTCamera extends DirectBaseCamera {
	public final static String CLASS_NAME = "DirectRTCamera";

	public DirectRTCamera() {
		this.className = CLASS_NAME;
	}

	/**
	 * Ignores this instance's state and returns a new object of the runtime class parsed from
	 * json.
	 */
	public Camera fromJsonString2(String json) {
		Gson gson = new Gson();

		return gson.fromJson(json, this.getClass());
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();

		return gson.toJson(this, this.getClass());
	}
}

/*
 * File-backed video source holding a single path. The constructor sets the className tag so
 * CameraFactory can map its JSON back to this class, and toString shows only the path.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class FileCamera extends Camera {
	private String filePath;

	public static final String CLASS_NAME = "FileCamera";

	public FileCamera() {
		this.className = CLASS_NAME;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();

		return gson.toJson(this, this.getClass());
	}

	/**
	 * Prints "FileCamera [filePath=null]" when no path has been set.
	 */
	@Override
	public String toString() {
		return "FileCamera [filePath=" + filePath + "]";
	}

}

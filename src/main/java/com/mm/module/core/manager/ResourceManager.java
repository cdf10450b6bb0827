package com.mm.module.core.manager;

import com.mm.ddns.parse.DeviceLoginManager;

/** What the app holds for its devices, released when the user leaves the app. */
public class ResourceManager {

	private static ResourceManager instance;

	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void releaseAll() {
		DeviceLoginManager.getInstance().logoutAllDevices();
	}
}

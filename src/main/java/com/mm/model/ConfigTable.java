/*
 * Serializable table of two three-slot DeviceChannelList arrays, each slot filled on construction.
 */
package com.mm.model;

import java.io.Serializable;

public class ConfigTable implements Serializable {

	public DeviceChannelList[] primary;

	public DeviceChannelList[] secondary;

	public ConfigTable() {

		primary = new DeviceChannelList[3];
		secondary = new DeviceChannelList[3];

		// Fills every slot so callers can use primary[i] and secondary[i] for i from 0 to 2
		// without null checks.
		for (int i = 0; i < 3; i++) {

			primary[i] = new DeviceChannelList();
			secondary[i] = new DeviceChannelList();
		}
	}
}

/*
 * Serializable record of parallel name and id lists plus a total and a start and end index.
 */
package com.mm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceChannelList implements Serializable {

	public List<String> names;

	public List<String> ids;

	public int total;

	public int startIndex;

	public int endIndex;

	/**
	 * Both lists start empty and non-null; the three ints default to zero.
	 */
	public DeviceChannelList() {
		names = new ArrayList<String>();
		ids = new ArrayList<String>();
	}
}

/*
 * Holds a named channel group whose map links each channel id to a display label, kept in
 * insertion order.
 */
package com.mm.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelGroup {
	private int id;
	private String name;
	/**
	 * Insertion order here decides the order of getChannelIds and of the stored comma list.
	 */
	private Map<Integer, String> channels = new LinkedHashMap<Integer, String>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Map<Integer, String> getChannels() {
		return channels;
	}

	public List<Integer> getChannelIds() {
		List<Integer> channelIds = new ArrayList<Integer>();
		for (Map.Entry<Integer, String> entry : channels.entrySet()) {
			channelIds.add(entry.getKey());
		}
		return channelIds;
	}
}

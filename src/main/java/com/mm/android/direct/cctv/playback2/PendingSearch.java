package com.mm.android.direct.cctv.playback2;

import com.company.NetSDK.NET_TIME;

/** A record search of a group playback waiting for the one before it to end. */
public class PendingSearch {
	final int windowIndex;
	final int channelId;
	final NET_TIME startTime;
	final NET_TIME endTime;
	final int type;
	final boolean flag;

	PendingSearch(int windowIndex, int channelId, NET_TIME startTime, NET_TIME endTime, int type, boolean flag) {
		this.windowIndex = windowIndex;
		this.channelId = channelId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.type = type;
		this.flag = flag;
	}
}

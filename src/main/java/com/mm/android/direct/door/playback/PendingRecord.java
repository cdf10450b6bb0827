package com.mm.android.direct.door.playback;

import com.company.NetSDK.NET_TIME;

// a channel of a group waiting for its record search
public class PendingRecord {
	final int cellIndex;
	final int channelId;
	final NET_TIME beginTime;
	final NET_TIME endTime;
	final int streamType;
	final boolean fallbackOnEmpty;

	PendingRecord(int cellIndex, int channelId, NET_TIME beginTime, NET_TIME endTime, int streamType, boolean fallbackOnEmpty) {
		this.cellIndex = cellIndex;
		this.channelId = channelId;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.streamType = streamType;
		this.fallbackOnEmpty = fallbackOnEmpty;
	}
}

package com.mm.android.direct.gdmssphone;

/**
 * 单个通道P2P取流统计
 */
public class P2PReport {
	private String streamInfo = "";
	private long streamStartTime;
	private long streamEndTime;

	public void setStreamInfo(String streamInfo) {
		this.streamInfo = streamInfo;
	}

	public void setStreamStartTime(long streamStartTime) {
		this.streamStartTime = streamStartTime;
	}

	public void setStreamEndTime(long streamEndTime) {
		this.streamEndTime = streamEndTime;
	}

	@Override
	public String toString() {
		return streamInfo + "," + streamStartTime + "," + streamEndTime;
	}
}

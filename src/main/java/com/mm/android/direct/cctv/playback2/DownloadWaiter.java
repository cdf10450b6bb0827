package com.mm.android.direct.cctv.playback2;

/** Set when a download reports its end; the downloading thread waits on it. */
public class DownloadWaiter {
	public boolean success;

	public DownloadWaiter(boolean success) {
		this.success = success;
	}

	public void finish() {
		success = true;
	}

	public void reset() {
		success = false;
	}
}

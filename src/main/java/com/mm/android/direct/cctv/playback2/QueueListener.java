package com.mm.android.direct.cctv.playback2;

public interface QueueListener {
	void playNext();
}

package com.mm.android.direct.door.playback;

public interface StateListener {
	void playNextPending();
}

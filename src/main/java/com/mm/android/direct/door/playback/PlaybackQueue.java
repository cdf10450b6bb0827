package com.mm.android.direct.door.playback;

class PlaybackQueue {
	void setListener(ProgressListener key) {
	}

	void setListener(StateListener listener) {
	}

	void release2() {
	}
}

package com.mm.android.direct.door.playback;

/**
 * Opens a group of channels one search after the other: when the owner's record search ends, the queue starts the
 * next pending one.
 */
class PlaybackQueue {
	private ProgressListener owner;
	private StateListener queue;

	synchronized void setListener(ProgressListener key) {
		owner = key;
	}

	synchronized void setListener(StateListener listener) {
		queue = listener;
	}

	void searchFinished(ProgressListener key) {
		StateListener next;
		synchronized (this) {
			next = owner == key ? queue : null;
		}
		if (next != null) {
			next.playNextPending();
		}
	}

	synchronized void release2() {
		owner = null;
		queue = null;
	}
}

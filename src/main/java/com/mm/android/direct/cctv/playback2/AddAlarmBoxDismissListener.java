package com.mm.android.direct.cctv.playback2;

/**
 * Runs the searches of a group playback one after another (the presenter that started the last search
 * plays the next pending one when a search ends) and holds the receiver of clip download progress.
 */
class AddAlarmBoxDismissListener {
	static volatile ProgressListenerRegistry activity;
	private static CacheKey owner;
	private static QueueListener queue;

	static synchronized void addListener(CacheKey key) {
		owner = key;
	}

	static synchronized void addListener(QueueListener listener) {
		queue = listener;
	}

	static void searchFinished(CacheKey key) {
		QueueListener next;
		synchronized (AddAlarmBoxDismissListener.class) {
			next = owner == key ? queue : null;
		}
		if (next != null) {
			next.playNext();
		}
	}

	static synchronized void finish() {
		owner = null;
		queue = null;
	}
}

package com.mm.android.direct.cctv.playback2;

/** Hands the progress of clip downloads to the local video grid shown at the time. */
public class ProgressListenerRegistry {
	private final ProgressListener listener;

	private ProgressListenerRegistry(ProgressListener listener) {
		this.listener = listener;
	}

	public static void register(ProgressListener listener) {
		AddAlarmBoxDismissListener.activity = new ProgressListenerRegistry(listener);
	}

	public static void unregister() {
		AddAlarmBoxDismissListener.activity = null;
	}

	void updateProgress(int percent, String name) {
		listener.onProgressUpdate(percent, name);
	}
}

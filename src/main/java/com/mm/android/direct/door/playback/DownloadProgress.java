package com.mm.android.direct.door.playback;

// receives the progress of a clip cut and downloaded from the time bar
public abstract class DownloadProgress {
	public static volatile DownloadProgress listener;

	public abstract void onProgress(int percent, String fileName);
}

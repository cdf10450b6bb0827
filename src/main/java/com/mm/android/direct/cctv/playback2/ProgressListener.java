package com.mm.android.direct.cctv.playback2;

public interface ProgressListener {
	void onProgressUpdate(int percent, String name);
}

/*
 * Playback listener that also receives a played file's start and end times for each window.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.Api.Time;
import com.mm.android.direct.cctv.playback2.PlaybackListener;

public interface FileTimeListener extends PlaybackListener {
	void onFileTime(int windowIndex, Time startTime, Time endTime);
}

package com.mm.android.direct.cctv.playback2;

import com.mm.Api.Time;
import com.mm.android.direct.cctv.preview2.WindowEventListener;

public interface PlaybackListener extends WindowEventListener {
	void onPlayStateChanged(int windowIndex, int state);

	void onStreamStopped(int windowIndex);

	void onFishEyeChanged(boolean isFishEye);

	void onOpenWindow(int windowIndex);

	void onRefresh(int windowIndex);

	void onPlaybackFinished(int windowIndex);

	void onPlaybackTime(int windowIndex, Time time);

	void onSearchFailed(int windowIndex, int errorCode);
}

package com.mm.android.direct.door.playback;

import com.mm.Api.Time;
import com.mm.android.direct.cctv.preview2.WindowEventListener;

/**
 * What the door playback presenter reports to its screen, besides the window events.
 */
public interface PlaybackCallback extends WindowEventListener {
	void onSearchFailed(int windowIndex, int errorCode);

	void onPlayStateChanged(int windowIndex, int state);

	void onStreamStopped(int windowIndex);

	void onFishEyeChanged(boolean isFishEye);

	void onControlOpen(int windowIndex);

	void onRefreshClick(int windowIndex);

	void onPlayFinished(int windowIndex);

	void onPlayerTime(int windowIndex, Time time);
}

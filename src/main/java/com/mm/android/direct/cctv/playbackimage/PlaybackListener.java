/*
 * Callbacks that a playback source uses to report errors, start, snapshots, play or pause changes,
 * time position, loaded time segments and the end of playback.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.util.Pair;

import com.company.NetSDK.NET_TIME;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;

public interface PlaybackListener {
	void onPlaybackError(int code, int sdkError);
	void onPlaybackStarted(DeviceInfo device, int channel);
	void onSnapshotSaved(String path);
	void onPlayStateChanged(boolean playing);
	void onPlaybackTimeChanged(int index, NET_TIME time);
	void onSegmentsLoaded(ArrayList<Pair<NET_TIME, NET_TIME>> segments);
	void onPlaybackFinished();
}

/*
 * Callback interface through which playback reports its events: start and end, the list of record
 * time ranges as start/end pairs, record selection, saved files, status and error codes, and play
 * state.
 */
package com.mm.android.direct.door.playback.playbackimage;

import android.util.Pair;

import com.company.NetSDK.NET_TIME;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;

public interface PictureCallback {

	public void onPlayStart(DeviceInfo device, int channel);
	public void onPlaybackEnd();
	public void onRecordListReady(ArrayList<Pair<NET_TIME, NET_TIME>> timeList);
	public void onRecordSelected(int index, NET_TIME startTime);
	public void onFileSaved(String filePath);
	public void showStatus(int status, int errorCode);
	public void setPlayingState(boolean state);
	
}

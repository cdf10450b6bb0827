package com.mm.uc;

import com.mm.Api.Time;

/**
 * What the player reports about the video of each window (BasePlayerEventListener is the empty implementation).
 */
public interface IPlayerEventListener {

	void onReceiveData(int winIndex, int length);

	void onFrameLost(int winIndex);

	void onBadFile(int winIndex);

	void onPlayFinished(int winIndex);

	void onLoginResult(int winIndex, int result);

	/**
	 * The result of a play request: {@code (win, 1, 0)} when the stream plays,
	 * {@code (win, errorCode, 1)} when it failed (errorCode as INetSDK.GetLastError gives it).
	 */
	void onPlayerResult(int winIndex, int type, int state);

	void notifyStop(int winIndex);

	void onResolutionChanged(int winIndex, int width, int height, int streamType);

	void onRecordStop(int winIndex, int result);

	void onStreamSpeed(int winIndex, int speedKB);

	void onPlayerTime(int winIndex, Time time);

	void onNetworkDisconnected(int winIndex);

	void onStreamPlayed(int winIndex);

	void onStreamStartRequest(int winIndex);

	void onFileTime(int winIndex, Time startTime, Time endTime);
}

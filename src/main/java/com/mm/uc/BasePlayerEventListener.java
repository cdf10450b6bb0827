/*
 * Implements every player event callback with an empty body, so a listener can extend it and
 * override only the events it needs while the rest are silently ignored.
 */
package com.mm.uc;

import com.mm.Api.Time;

public class BasePlayerEventListener implements IPlayerEventListener {

	@Override
	public void onReceiveData(int width, int height) {
	}

	@Override
	public void onFrameLost(int fps) {
	}

	@Override
	public void onBadFile(int errorCode) {
	}

	@Override
	public void onPlayFinished(int playerId){
	}

	@Override
	public void onLoginResult(int isSuccess, int cmdId) {
	}

	@Override
	public void onPlayerResult(int errorCode, int playerId, int cmdId){
	}

	@Override
	public void notifyStop(int cmdId) {
	}

	@Override
	public void onResolutionChanged(int width, int height, int cmdId, int index) {
	}

	@Override
	public void onRecordStop(int type,int isSuccess) {
	}

	@Override
	public void onStreamSpeed(int cmdId, int speed) {
	}

	/**
	 * The reported time is discarded unless a subclass overrides this.
	 */
	@Override
	public void onPlayerTime(int cmdId, Time time) {
	}

	@Override
	public void onNetworkDisconnected(int cmdId) {
	}

	@Override
	public void onStreamPlayed(int cmdId) {
	}

	@Override
	public void onStreamStartRequest(int cmdId) {
	}

	/**
	 * Also empty, so file start and end times are dropped unless a subclass overrides this.
	 */
	@Override
	public void onFileTime(int cmdId, Time startTime, Time endTime) {
		
	}
}

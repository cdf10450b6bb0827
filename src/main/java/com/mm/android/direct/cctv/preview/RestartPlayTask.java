/*
 * Handles a lost connection for one window. It ends any current session and updates the play
 * state, and calls switchTalk(true) if talk was active on that window. It then reports the
 * disconnection through the preview helper and logs out that window's device.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.ddns.parse.DeviceLoginManager;

class RestartPlayTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;

	RestartPlayTask(LivePreviewFragment fragment, final int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		if (fragment.currentSession != null) {
			fragment.stopSession();
			fragment.clearSession();
		}

		fragment.updatePlayState();
		if (fragment.talking && fragment.talkWindow == windowIndex) {
			fragment.switchTalk(true);
		}
		fragment.previewHelper.notifyDeviceDisconnected(windowIndex, fragment.activity);
		DeviceLoginManager.getInstance().logoutDevice(windowIndex);
	}
}

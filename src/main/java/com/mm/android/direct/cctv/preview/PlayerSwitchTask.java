/*
 * Runs for one window after a player value arrives: it turns talk on if that window is the pending
 * talk window, leaves instant playback when the value is high enough, and stops the toolbar button
 * from flashing.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.uc.IWindowComponent;

class PlayerSwitchTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;
	final int value;

	PlayerSwitchTask(LivePreviewFragment fragment, int windowIndex, int value) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
		this.value = value;
	}

	@Override
	public void run() {
		if (fragment.pendingTalkWindow == windowIndex) {
			// 开启对讲
			fragment.switchTalk(true);
		}
		// Threshold example: a value of 10000 qualifies and 9999 does not.
		if (value >= 10000 && fragment.previewHelper.isInstantPlayback()) {
			fragment.previewHelper.stopInstantPlayback(windowIndex, false);
			fragment.playWindow.switchPlayer(windowIndex, false);
		}

		fragment.playWindow.stopToolbarBtnFlash(windowIndex, 0, IWindowComponent.FlashMode.Normal);
	}
}

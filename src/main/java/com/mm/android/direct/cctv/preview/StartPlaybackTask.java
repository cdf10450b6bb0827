/*
 * Switches a window to its playback player and starts playing, but only when that window holds a
 * DirectPBCamera; a null camera or any other camera type is ignored.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.Api.Camera;
import com.mm.Api.DirectPBCamera;

class StartPlaybackTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;

	StartPlaybackTask(LivePreviewFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		Camera camera = fragment.playWindow.getCamera(windowIndex);
		if (camera != null && camera instanceof DirectPBCamera) {
			fragment.playWindow.switchPlayer(windowIndex, true);
			fragment.playWindow.playAsync(windowIndex);
		}
	}
}

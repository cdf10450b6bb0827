/*
 * Counts seconds on a background thread while the fragment's autoHideRunning flag stays true, and
 * posts HideControlsTask through the fragment's handler when hideCounter reaches exactly 5.
 */
package com.mm.android.direct.cctv.preview;

class AutoHideThread extends Thread {

	final LivePreviewFragment fragment;

	AutoHideThread(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.autoHideRunning) {
			fragment.hideCounter++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (fragment.hideCounter == 5) {
				// hide the bottom bar
				fragment.handler.post(new HideControlsTask(this));
			}
		}
	}
}

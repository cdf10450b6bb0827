/*
 * Calls the fragment's showSnapshot with text that was captured when the task was built.
 */
package com.mm.android.direct.cctv.playbackimage;

class ShowTextTask implements Runnable {
	final PlaybackPictureFragment fragment;
	final String text;

    ShowTextTask(PlaybackPictureFragment outer, String text) {
        this.fragment = outer;
        this.text = text;
    }

	@Override
	public void run() {
		this.fragment.showSnapshot(this.text);
	}
}

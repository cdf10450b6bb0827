/*
 * Background loop that counts seconds while a hide is requested and posts the menu-hide animation
 * to the fragment's handler.
 */
package com.mm.android.direct.cctv.playbackimage;

class PlaybackTimerThread extends Thread {
	final PlaybackPictureFragment fragment;

    PlaybackTimerThread(PlaybackPictureFragment outer) {
        super();
        this.fragment = outer;
    }

	@Override
	public void run() {
		// If the counter starts at 0, it reaches 5 after five sleeps, about five seconds. Because
		// the check is ==, the animation is posted only once per count-up.
		while (this.fragment.hideRequested) {
			this.fragment.hideCounter++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (this.fragment.hideCounter == 5) {
				this.fragment.handler.post(new StartAnimationTask(this));
			}
		}
	}
}

/*
 * Starts the hide animation on the horizontal menu if the fragment is not in portrait when the
 * task runs.
 */
package com.mm.android.direct.cctv.playbackimage;

class StartAnimationTask implements Runnable {
	final PlaybackTimerThread owner;

    StartAnimationTask(PlaybackTimerThread outer) {
        this.owner = outer;
    }

	@Override
	public void run() {
		if (!this.owner.fragment.portrait) {
			this.owner.fragment.twoMenuHor.startAnimation(this.owner.fragment.hideAnimation);
		}
	}
}

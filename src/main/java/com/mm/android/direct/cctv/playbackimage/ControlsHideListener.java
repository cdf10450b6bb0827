/*
 * Hides the horizontal menu bar once an animation ends, but only when the fragment is not in
 * portrait. It then stops the fragment's hide timer; start and repeat events are ignored.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.view.View;
import android.view.animation.Animation;

class ControlsHideListener implements Animation.AnimationListener {
	final PlaybackPictureFragment fragment;

    ControlsHideListener(PlaybackPictureFragment outer) {
        this.fragment = outer;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		// In portrait the horizontal menu is left as it is, and the timer keeps running.
		if (!this.fragment.portrait) {
			this.fragment.twoMenuHor.setVisibility(View.GONE);
			this.fragment.stopHideTimer();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

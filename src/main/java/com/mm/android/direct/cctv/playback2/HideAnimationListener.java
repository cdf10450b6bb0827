package com.mm.android.direct.cctv.playback2;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final PlaybackFragment fragment;

	HideAnimationListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!fragment.isPortrait) {
			fragment.twoMenuHor.setVisibility(View.GONE);
			fragment.stopHideTimer();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

package com.mm.android.direct.door.playback;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final PlaybackFragment fragment;

	AnimationEndListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!fragment.isPortrait) {
			fragment.horizontalMenu.setVisibility(View.GONE);
			fragment.cancelHideTimer();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

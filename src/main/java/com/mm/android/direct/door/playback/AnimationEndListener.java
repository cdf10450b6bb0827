package com.mm.android.direct.door.playback;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	AnimationEndListener(PlaybackFragment fragment) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

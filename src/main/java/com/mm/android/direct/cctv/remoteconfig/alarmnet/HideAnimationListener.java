/*
 * Animation listener that sets detailParent to View.GONE (8) only when the animation ends, so the
 * view stays visible while the animation runs. Start and repeat do nothing.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final AlarmNetActivity activity;

	HideAnimationListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.detailParent.setVisibility(8);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}
}

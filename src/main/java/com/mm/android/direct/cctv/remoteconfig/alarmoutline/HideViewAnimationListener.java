/*
 * Sets the activity's detailParent view to GONE once an animation ends, so the view leaves the
 * layout only after the animation finishes. The start and repeat callbacks do nothing.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

	HideViewAnimationListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.detailParent.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}

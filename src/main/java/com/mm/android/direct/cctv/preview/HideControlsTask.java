/*
 * Posted by AutoHideThread through the fragment's handler; it hides the fragment's bottom bar with
 * its slide-out animation unless the controls are pinned.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class HideControlsTask implements Runnable {

	final AutoHideThread owner;

	HideControlsTask(AutoHideThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(!owner.fragment.controlsPinned) {
			owner.fragment.bottomBar.setVisibility(View.GONE);
			owner.fragment.bottomBar
			                                .startAnimation(owner.fragment.slideOutAnim);
		}
	}
}

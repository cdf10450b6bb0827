/*
 * Click handler for the skip button: it closes the image guide, or in countdown mode it records
 * the guide as shown and opens the main screen.
 */
package com.mm.android.direct.more.guide;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	
	final GuideActivity activity;

	SkipClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.canCancel) {
			this.activity.exitGuide();
		} else {
			this.activity.markGuideShown();
			this.activity.goToMain();
		}
	}
}

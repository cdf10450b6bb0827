/*
 * One click handler shared by PushEventsTabActivity's back button and its video, photo and live
 * tabs. It picks the action by comparing the clicked view with each stored view. Back sets result
 * code 100, finishes, and plays the exit slide. Any other view does nothing.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PushEventsClickListener
	implements View.OnClickListener
{
	final PushEventsTabActivity activity;

	PushEventsClickListener(PushEventsTabActivity tabActivity)
	{
		this.activity = tabActivity;
	}

	public void onClick(View view)
	{
		if (this.activity.backButton == view)
		{
			this.activity.setResult(100);
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
		}
		else if (this.activity.videoTab == view)
		{
			this.activity.showVideoTab();
		}
		else if (this.activity.photoTab == view)
		{
			this.activity.showPhotoTab();
		}
		else if (this.activity.liveTab == view)
		{
			this.activity.showLiveTab();
		}
	}
}

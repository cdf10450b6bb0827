/*
 * Back-button handler for PushConfigActivity. It finishes the activity and then sets the back
 * slide animation, which Android applies to this exit when overridePendingTransition follows
 * finish.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PushConfigBackListener
	implements View.OnClickListener
{
	final PushConfigActivity outer;

	PushConfigBackListener(PushConfigActivity activity)
	{
		this.outer = activity;
	}

	public void onClick(View view)
	{
		this.outer.finish();
		this.outer.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}
}

/*
 * Opens DevicePushActivity from PushFragment with an explicit intent and the forward slide
 * animation. The fragment's activity field supplies the context, so it must be set before any
 * click.
 */
package com.mm.android.direct.cctv.push;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PushFragmentClickListener
	implements View.OnClickListener
{
	final PushFragment fragment;

	PushFragmentClickListener(PushFragment pushFragment)
	{
		this.fragment = pushFragment;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.fragment.activity, DevicePushActivity.class);
		this.fragment.startActivity(intent);
		this.fragment.activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}
}

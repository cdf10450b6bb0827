/*
 * Opens the push type picker. It first resets the activity's item selector to 0, 0, then opens a
 * spinner over displayTypeOptions titled with the push type string, passing false and 9.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PushTypeClickListener
	implements View.OnClickListener
{
	final PushConfigActivity outer;

	PushTypeClickListener(PushConfigActivity activity)
	{
		this.outer = activity;
	}

	public void onClick(View view)
	{
		this.outer.itemSelector.select(0, 0);
		this.outer.openSpinner(this.outer.displayTypeOptions, false, this.outer.getResources().getString(R.string.push_type), 9);
	}
}

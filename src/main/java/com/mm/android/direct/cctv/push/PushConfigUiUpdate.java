/*
 * Applies the loaded push configuration on the UI thread: shows and marks the current display
 * type, turns the enable switch on, and reveals the switch layout and title image.
 */
package com.mm.android.direct.cctv.push;

import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;

class PushConfigUiUpdate
	implements Runnable
{
	final PushConfigLoadTask outer;

	PushConfigUiUpdate(PushConfigLoadTask task)
	{
		this.outer = task;
	}

	public void run()
	{
		this.outer.activity.pushTypeText.setText(this.outer.activity.displayTypeNames[this.outer.activity.displayTypeIndex]);
		this.outer.activity.displayTypeOptions.get(this.outer.activity.displayTypeIndex).selected = true;
		this.outer.activity.enableImage.setSelected(true);
		this.outer.activity.switchLayout.setVisibility(0);
		this.outer.activity.rightTitleImage.setVisibility(0);
	}
}

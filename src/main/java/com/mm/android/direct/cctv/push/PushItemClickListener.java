/*
 * Handles taps on the push category list. Categories with nested children open a selection screen,
 * except id 14, which shows a wait dialog and loads alarm box data for the device in the
 * background. Categories with flat children open a spinner built from those children.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.AdapterView;

import com.mm.alarm.exbox.ExAlarmBoxLoader;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class PushItemClickListener
	implements AdapterView.OnItemClickListener
{
	final PushConfigActivity outer;

	PushItemClickListener(PushConfigActivity activity)
	{
		this.outer = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position is recorded in the activity's selector before branching, whichever
		// screen opens next.
		this.outer.itemSelector.select(1, position);
		if (this.outer.pushTypeList.get(position).hasNestedChildren())
		{
			if (this.outer.pushTypeList.get(position).getId() == 14)
			{
				this.outer.showProgress(R.string.common_msg_wait, false);
				// A missing deviceId extra gives -1, which is passed unchanged to the device
				// lookup.
				int deviceId = this.outer.getIntent().getIntExtra("deviceId", -1);
				DeviceInfo deviceInfo = DeviceDao.getInstance().findById(deviceId);
				new ExAlarmBoxLoader(deviceInfo, this.outer).execute(new String[0]);
			}
			else
			{
				this.outer.openSelectActivity(this.outer.pushTypeList.get(position).getChildren(), this.outer.pushTypeList.get(position).getName(), 0);
			}
		}
		else
		{
			this.outer.openSpinner(this.outer.toSpinnerItems(this.outer.pushTypeList.get(position).getChildren()), true, this.outer.pushTypeList.get(position).getName(), 10);
		}
	}
}

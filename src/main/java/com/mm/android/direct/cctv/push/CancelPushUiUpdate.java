/*
 * Runs on the UI thread when a cancel-push request ends, reaching the device push activity through
 * the task's outer links. On success it refreshes the push manager for that one device and clears
 * the selections. It also deletes the stored push rows, hides the switch controls and shows a
 * toast. It then finishes the activity with result code 130 and the device id. On failure it only
 * shows a failure toast. Progress is dismissed in both cases.
 */
package com.mm.android.direct.cctv.push;

import android.content.Intent;
import android.os.Bundle;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.PushDao;

import java.util.ArrayList;

class CancelPushUiUpdate implements Runnable
{
	final CancelPushTask parent;
	final boolean success;

	CancelPushUiUpdate(CancelPushTask task, boolean succeeded)
	{
		this.parent = task;
		this.success = succeeded;
	}

	public void run()
	{
		if (this.success)
		{
			ArrayList deviceIds = new ArrayList();
			deviceIds.add(Integer.valueOf(this.parent.outer.parent.activity.deviceId));
			PushManager.getInstance().updateDevices(this.parent.outer.parent.activity, deviceIds);
			this.parent.outer.parent.activity.clearSelections();
			PushDao.getInstance().deleteByDeviceId(this.parent.outer.parent.activity.deviceId);
			this.parent.outer.parent.activity.enableImage.setSelected(false);
			// 8 is View.GONE and 4 is View.INVISIBLE, so the switch row collapses while the title
			// image keeps its space.
			this.parent.outer.parent.activity.switchLayout.setVisibility(8);
			this.parent.outer.parent.activity.rightTitleImage.setVisibility(4);
			this.parent.outer.parent.activity.adapter.notifyDataSetChanged();
			this.parent.outer.parent.activity.showToast(R.string.push_cancel_push);
			Bundle bundle = new Bundle();
			bundle.putInt("deviceId", this.parent.outer.parent.activity.deviceId);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The caller gets result code 130 with the cancelled device's id under "deviceId" in
			// the extras.
			this.parent.outer.parent.activity.setResult(130, intent);
			this.parent.outer.parent.activity.finish();
		}
		else
		{
			this.parent.outer.parent.activity.showToast(R.string.push_cancel_push_failed);
		}
		this.parent.outer.parent.activity.dismissProgress();
	}
}

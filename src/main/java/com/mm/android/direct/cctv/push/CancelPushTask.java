/*
 * Unsubscribes the current device from push on a background thread, then posts the boolean result
 * to the UI thread through CancelPushUiUpdate. A direct VTO device is resubscribed with an empty
 * event map instead of being cancelled. A zero login handle ends the task after only dismissing
 * the progress dialog.
 */
package com.mm.android.direct.cctv.push;

import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;

class CancelPushTask implements Runnable
{
	final ConfirmClickListener outer;

	CancelPushTask(ConfirmClickListener listener)
	{
		this.outer = listener;
	}

	public void run()
	{
		LoginHandle loginHandle = this.outer.parent.activity.obtainLoginHandle();
		if (loginHandle.handle == 0L)
			this.outer.parent.activity.dismissProgress();
		else
		{
			boolean success;
			if (this.outer.parent.activity.isDirectVto)
				success = PushManager.getInstance().pushSubscribeDirectVto(loginHandle.handle, this.outer.parent.activity.registrationId, this.outer.parent.activity.packageNameValue, 1000L, new HashMap<String, ArrayList<Integer>>(), this.outer.parent.activity.device.getUid(), this.outer.parent.activity.device.getDeviceName());
			else
				success = PushManager.getInstance().cancelPush(loginHandle.handle, this.outer.parent.activity.registrationId);
			// The login for this device id is released after the UI update is posted, and only on
			// the path where a non-zero handle was obtained.
			this.outer.parent.activity.runOnUiThread(new CancelPushUiUpdate(this, success));
			LoginManager.instance().release(String.valueOf(this.outer.parent.activity.deviceId));
		}
	}
}

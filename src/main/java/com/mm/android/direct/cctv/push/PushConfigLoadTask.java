/*
 * Background job for PushConfigActivity. It first obtains a device login; only with a nonzero
 * handle does it load the device's preview channels, build each alarm-type item list and the push
 * type list, and read the current config. It then posts PushConfigUiUpdate to the UI thread. The
 * login is released by device id on both paths.
 */
package com.mm.android.direct.cctv.push;

import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.ChannelDao;

class PushConfigLoadTask implements Runnable
{
	final PushConfigActivity activity;

	PushConfigLoadTask(PushConfigActivity configActivity)
	{
		this.activity = configActivity;
	}

	public void run()
	{
		LoginHandle loginHandle = this.activity.obtainLoginHandle();
		// With a zero handle nothing is loaded, no UI update is posted and this task does not
		// dismiss the progress.
		if (loginHandle.handle != 0L)
		{
			this.activity.channels = ChannelDao.getInstance().getPreviewChannels(this.activity.deviceId);

			this.activity.buildLeHeadItems();
			this.activity.buildNetAlarmItems();
			this.activity.buildSensorItems();
			this.activity.buildBlindItems();
			this.activity.buildFaceItems();
			this.activity.buildAlarmInItems();
			this.activity.buildNoAnswerItems();
			this.activity.buildStorageItems();
			this.activity.buildHeatItems();
			this.activity.buildFireItems();
			this.activity.buildUnFocusItems();
			this.activity.buildAudioItems();
			this.activity.buildVoltageItems();
			this.activity.buildIntelligentItems();
			this.activity.buildThermalItems();
			this.activity.buildAlarmChannelItems();
			this.activity.buildPushTypeList();
			this.activity.loadConfig();
			this.activity.runOnUiThread(new PushConfigUiUpdate(this));
			this.activity.dismissProgress();
		}
		// Runs whether or not the login worked, so each obtainLoginHandle call is matched by a
		// release keyed on the device id string.
		LoginManager.instance().release(String.valueOf(this.activity.deviceId));
	}
}

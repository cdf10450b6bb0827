/*
 * Sets the login activity's VTO result text to the "contains" string when hasVto equals 1; any
 * other value, 0 included, shows "not contains".
 */
package com.mm.android.direct.cctv.devicemanager;

import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class VtoTextUpdater implements Runnable {
	final DeviceLoginThread2 loginThread;

	VtoTextUpdater(DeviceLoginThread2 paramDeviceLoginThread2) {
		this.loginThread = paramDeviceLoginThread2;
	}

	/**
	 * Touches a view, so it must run on the UI thread.
	 */
	public void run() {
		if (this.loginThread.activity.hasVto == 1){
			TextView textView = this.loginThread.activity.checkVtoResultText;
			String str = this.loginThread.activity.getResources().getString(
					R.string.contain_VTO);
			textView.setText(str);
			return;
		}
	    TextView textView2 = this.loginThread.activity.checkVtoResultText;
	    String str2 = this.loginThread.activity.getResources().getString(
	    		R.string.not_contain_VTO);
	    textView2.setText(str2);
	}
}

/*
 * Positive-button handler for the push update prompt; it runs StartDevicePushTask on the
 * activity's UI thread to open the device push screen.
 */
package com.mm.android.direct.cctv.preview;

import android.content.DialogInterface;

class PushConfirmListener implements DialogInterface.OnClickListener {

	final PushUpdatePromptTask owner;

	PushConfirmListener(PushUpdatePromptTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.fragment.activity.runOnUiThread(new StartDevicePushTask(this));
	}
}

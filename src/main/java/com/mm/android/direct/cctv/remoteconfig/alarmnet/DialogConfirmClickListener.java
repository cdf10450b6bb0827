/*
 * Positive-button handler for the dialog built by ShowDialogRunnable. It exits the activity with
 * animation only when that runnable was created with callOnConfirm true; otherwise the dialog just
 * closes.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
	final ShowDialogRunnable owner;

	DialogConfirmClickListener(ShowDialogRunnable paramShowDialogRunnable) {
		this.owner = paramShowDialogRunnable;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (this.owner.callOnConfirm) {
			this.owner.activity.exitWithAnimation();
		}
	}
}

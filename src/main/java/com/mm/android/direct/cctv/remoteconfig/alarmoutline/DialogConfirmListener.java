/*
 * Handles the error dialog's confirm button, calling goBack on the owner's activity only when
 * finishOnConfirm was set.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

	DialogConfirmListener(ErrorDialogRunnable owner) {
		this.owner = owner;
	}

	private final ErrorDialogRunnable owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.finishOnConfirm) {
			owner.activity.goBack();
		}
	}

}

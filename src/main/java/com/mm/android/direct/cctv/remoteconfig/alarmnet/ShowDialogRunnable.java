/*
 * Runnable that shows a non-cancelable alert with the given message resource. Its confirm button
 * may exit the activity, depending on callOnConfirm.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class ShowDialogRunnable implements Runnable {
	final AlarmNetActivity activity;
	final boolean callOnConfirm;
	final int dialogMessage;

	ShowDialogRunnable(AlarmNetActivity alarmNetActivity, int paramInt,
			boolean paramBoolean) {
		this.activity = alarmNetActivity;
		this.dialogMessage = paramInt;
		this.callOnConfirm = paramBoolean;
	}

	public void run() {
		// Skipped when the activity is finishing, so no dialog is shown over a closing screen.
		if (!this.activity.isFinishing())
			try {
				AlertDialog localAlertDialog = new AlertDialog.Builder(
						this.activity).setTitle(R.string.common_msg_title)
						.setMessage(this.dialogMessage).setCancelable(false)
						.setPositiveButton(R.string.common_confirm,
								new DialogConfirmClickListener(this))
						.create();
				localAlertDialog.show();
				return;
			} catch (Exception localException) {
				localException.printStackTrace();
				return;
			}
	}
}

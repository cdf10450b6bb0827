/*
 * Shows a non-cancelable alert with the given message. Its confirm press goes to
 * DialogConfirmListener, which reads finishOnConfirm and activity from this object.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class ErrorDialogRunnable implements Runnable {

	ErrorDialogRunnable(AlarmIpcOutlineActivity activity, int id, boolean finishOnConfirm) {
		this.activity = activity;
		this.messageId = id;
		this.finishOnConfirm = finishOnConfirm;
	}

	final AlarmIpcOutlineActivity activity;
	final int messageId;
	final boolean finishOnConfirm;

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		// Any exception while building or showing the dialog is printed and dropped.
		try {
			new AlertDialog.Builder(activity).setTitle(R.string.common_msg_title).setMessage(messageId).setCancelable(false)
					.setPositiveButton(R.string.common_confirm, new DialogConfirmListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

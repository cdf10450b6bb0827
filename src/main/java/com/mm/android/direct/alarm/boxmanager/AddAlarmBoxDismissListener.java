/*
 * Dialog button handler that closes its dialog on any button press and keeps the activity it was
 * created with.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class AddAlarmBoxDismissListener implements DialogInterface.OnClickListener {
	final AddAlarmBoxActivity activity;

	AddAlarmBoxDismissListener(AddAlarmBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

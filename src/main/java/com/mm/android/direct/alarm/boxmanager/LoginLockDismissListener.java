package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class LoginLockDismissListener implements DialogInterface.OnClickListener {
	final LoginErrorHandler errorHandler;

	LoginLockDismissListener(LoginErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

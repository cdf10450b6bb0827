/*
 * Dismisses the dialog on a click of any of its buttons, whatever button index arrives.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final LoginResultRunnable loginResultRunnable;

	CloseDialogListener(LoginResultRunnable paramLoginResultRunnable) {
		this.loginResultRunnable = paramLoginResultRunnable;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}

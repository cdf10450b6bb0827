/*
 * Cancel button handler for the lock dialog from LoginErrorDialogTask; it only dismisses that
 * dialog.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class LoginLockDialogListener implements
		DialogInterface.OnClickListener {
	final LoginErrorDialogTask owner;
	LoginLockDialogListener(LoginErrorDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

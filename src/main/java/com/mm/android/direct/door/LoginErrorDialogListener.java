/*
 * Button handler for the general login error dialog from LoginErrorDialogTask; it just dismisses
 * the dialog.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class LoginErrorDialogListener implements
		DialogInterface.OnClickListener {
	final LoginErrorDialogTask owner;
	LoginErrorDialogListener(LoginErrorDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

/*
 * Button handler for the remaining-attempts dialog built by LoginErrorDialogTask; pressing it only
 * dismisses that dialog.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class LoginCountDialogListener implements
		DialogInterface.OnClickListener {
	final LoginErrorDialogTask owner;
	LoginCountDialogListener(LoginErrorDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

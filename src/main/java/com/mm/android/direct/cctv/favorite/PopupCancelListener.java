/*
 * Negative-button handler for the group delete confirmation; it closes the dialog and also
 * dismisses the fragment's rename/delete popup.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.DialogInterface;

class PopupCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	PopupCancelListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		parent.fragment.popup.dismiss();
	}
}

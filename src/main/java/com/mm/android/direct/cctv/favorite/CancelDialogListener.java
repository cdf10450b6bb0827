/*
 * Negative-button handler for the channel delete confirmation; it only cancels the dialog and
 * leaves the group's channels as they are.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final GroupItemLongClickListener parent;
	CancelDialogListener(GroupItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}

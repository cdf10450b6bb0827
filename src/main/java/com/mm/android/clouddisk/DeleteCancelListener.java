/*
 * Negative button of the delete confirmation dialog; its onClick does nothing, so tapping it only
 * closes the dialog.
 */
package com.mm.android.clouddisk;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteCancelListener(final DeleteClickListener owner2) {
		this.owner = owner2;
	}

	public void onClick(final DialogInterface dialogInterface, final int n) {
	}
}

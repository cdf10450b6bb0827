/*
 * Confirm button of the delete dialog; it reaches the list activity through the owning
 * DeleteClickListener and calls restartDownload.
 */
package com.mm.android.clouddisk;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteConfirmListener(final DeleteClickListener owner2) {
		this.owner = owner2;
	}

	public void onClick(final DialogInterface dialogInterface, final int n) {
		this.owner.activity.restartDownload();
	}
}

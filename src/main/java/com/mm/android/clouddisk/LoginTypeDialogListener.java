/*
 * Handles a choice in the cloud type dialog.
 */
package com.mm.android.clouddisk;

import android.content.DialogInterface;

class LoginTypeDialogListener implements DialogInterface.OnClickListener {
	final CloudDiskLoginActivity activity;

	LoginTypeDialogListener(CloudDiskLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked position indexes cloudTypes, so the dialog items must follow that array's
		// order.
		activity.selectedTypeIndex = which;
		activity.typeTextView.setText(CloudDiskLoginActivity.cloudTypes[which]);
		dialog.dismiss();
	}
}

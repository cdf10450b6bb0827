/*
 * Negative-button handler for the push update prompt; it only dismisses the dialog and starts
 * nothing else.
 */
package com.mm.android.direct.cctv.preview;

import android.content.DialogInterface;

class PushCancelListener implements DialogInterface.OnClickListener {

	final PushUpdatePromptTask owner;

	PushCancelListener(PushUpdatePromptTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}

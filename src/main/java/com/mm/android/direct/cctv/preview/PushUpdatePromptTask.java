/*
 * Shows a confirm/cancel dialog with the push_update_prompt message. Confirming goes through
 * PushConfirmListener to open the device push screen, and cancelling only dismisses the dialog.
 */
package com.mm.android.direct.cctv.preview;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class PushUpdatePromptTask implements Runnable {

	final LivePreviewFragment fragment;

	PushUpdatePromptTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(fragment.activity).setMessage(R.string.push_update_prompt)
				.setTitle(R.string.common_msg_title)
				.setPositiveButton(R.string.common_confirm, new PushConfirmListener(this))
				.setNegativeButton(R.string.common_cancel, new PushCancelListener(this)).show();
	}
}

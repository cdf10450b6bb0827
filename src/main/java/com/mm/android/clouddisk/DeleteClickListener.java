/*
 * Delete button handler: it refreshes the activity's selection, then asks for confirmation in an
 * alert dialog whose confirm button hands off to DeleteConfirmListener and whose cancel button
 * does nothing.
 */
package com.mm.android.clouddisk;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DeleteClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	DeleteClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		// Runs before the dialog is built, so the selection is refreshed even if the user then
		// cancels.
		this.activity.updateSelection();
		new AlertDialog.Builder(this.activity)
				.setTitle(R.string.common_msg_title)
				.setMessage(R.string.common_msg_del_confirm)
				.setNegativeButton(R.string.common_cancel, new DeleteCancelListener(this))
			.setPositiveButton(R.string.common_confirm, new DeleteConfirmListener(this)).show();
	}
}

/*
 * Dialog button handler that confirms a delete. It shows a blocking wait dialog on the fragment,
 * starts the background delete thread and closes the confirmation dialog.
 */
package com.mm.android.direct.cctv.localfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final BaseImageFragment fragment;

	DeleteConfirmListener(BaseImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog = ProgressDialog.show(fragment.activity, fragment.activity.getString(R.string.common_msg_wait),
				fragment.activity.getString(R.string.common_msg_connecting));
		// The wait dialog cannot be cancelled, so it stays up until other code dismisses it.
		fragment.progressDialog.setCancelable(false);
		new DeleteFilesThread(this).start();
		dialog.dismiss();
	}

}

/*
 * Handles the positive button of the delete confirmation. It shows a wait dialog, starts
 * DeleteThread (which reaches the fragment through this listener) and closes the confirmation.
 */
package com.mm.android.direct.cctv.localfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	final BaseVideoFragment fragment;
	
	DeleteConfirmListener2(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadingDialog = ProgressDialog.show(fragment.activity, fragment.activity.getString(R.string.common_msg_wait), fragment.activity.getString(R.string.common_msg_wait));
        // The user cannot dismiss the wait dialog while files are being deleted.
        fragment.loadingDialog.setCancelable(false);
        new DeleteThread(this).start();
        dialog.dismiss();
    }
}

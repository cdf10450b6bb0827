/*
 * Runs when the user confirms delete-all: it shows a wait dialog, stores it on the activity and
 * starts DeleteAllThread, which later dismisses that dialog.
 */
package com.mm.android.direct.cctv.push;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
  final DeleteAllClickListener parent;

  DeleteAllConfirmListener(DeleteAllClickListener paramDeleteAllClickListener) {
    this.parent = paramDeleteAllClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.parent.activity.progressDialog = ProgressDialog.show(this.parent.activity, 
        this.parent.activity.getString(R.string.common_msg_wait), 
        this.parent.activity.getString(R.string.common_msg_wait));
    
    // The dialog is not cancelable, so the user cannot close it while the background deletion is
    // still running.
    this.parent.activity.progressDialog.setCancelable(false);
    (new DeleteAllThread(this)).start();
  }
}

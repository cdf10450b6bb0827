/*
 * Closes the delete-all confirmation dialog when its cancel button is pressed, so every stored
 * message and image is left as it was.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {
  final DeleteAllClickListener parent;

  DeleteAllCancelListener(DeleteAllClickListener paramDeleteAllClickListener) {
    this.parent = paramDeleteAllClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.cancel();
  }
}

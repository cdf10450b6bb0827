/*
 * Closes the single-message delete dialog on cancel, so the record chosen by the long press stays
 * both in storage and on disk.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

class PushDeleteCancelListener implements DialogInterface.OnClickListener {
  final PushItemLongClickListener2 parent;

  PushDeleteCancelListener(PushItemLongClickListener2 paramPushItemLongClickListener) {
    this.parent = paramPushItemLongClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.cancel();
  }
}

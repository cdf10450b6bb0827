/*
 * Handles the confirm button of the dialog built by AlertDialogRunnable, closing the activity
 * through exitActivity only when that runnable was created with finishOnConfirm set.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.content.DialogInterface;

class AlertConfirmListener implements DialogInterface.OnClickListener {
  final AlertDialogRunnable owner;

  AlertConfirmListener(final AlertDialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (this.owner.finishOnConfirm) {
      this.owner.activity.exitActivity();
    }
  }
}

/*
 * Confirm-button handler for alerts built by AlertDialogRunnable, reading that runnable's flag.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
   final AlertDialogRunnable owner;

   DialogConfirmListener(AlertDialogRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // When the alert was built without finishOnConfirm, confirming only dismisses the dialog and
      // the page stays open.
      if(this.owner.finishOnConfirm) {
         this.owner.activity.exitPage();
      }

   }
}

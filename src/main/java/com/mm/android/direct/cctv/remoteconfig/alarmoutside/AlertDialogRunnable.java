/*
 * Runnable that shows a non-cancelable alert with the common title, the given message resource and
 * a single confirm button. The button's DialogConfirmListener reads finishOnConfirm back from this
 * runnable to decide whether confirming also leaves the page.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class AlertDialogRunnable implements Runnable {
   final AlarmIpcOutsideActivity activity;
   final boolean finishOnConfirm;
   final int messageId;

   AlertDialogRunnable(AlarmIpcOutsideActivity activity, int messageId, boolean finishOnConfirm) {
      this.activity = activity;
      this.messageId = messageId;
      this.finishOnConfirm = finishOnConfirm;
   }

   @Override
   public void run() {
      // Nothing is shown once the activity is finishing, because showing a dialog on a closing
      // window can throw.
      if(!this.activity.isFinishing()) {
         try {
            (new AlertDialog.Builder(this.activity)).setTitle(R.string.common_msg_title).setMessage(this.messageId).setCancelable(false).setPositiveButton(R.string.common_confirm, new DialogConfirmListener(this)).show();
         } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and no dialog
            // appears.
            e.printStackTrace();
         }

      }
   }
}

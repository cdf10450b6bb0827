/*
 * Shows a non-cancellable alert with the given message resource and one confirm button, whose
 * listener reads finishOnConfirm back from this runnable to decide whether to leave the activity.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class AlertDialogRunnable implements Runnable {
  final AlarmMotionActivity activity;
  final int messageId;
  final boolean finishOnConfirm;

  AlertDialogRunnable(final AlarmMotionActivity activity, final int messageId, final boolean finishOnConfirm) {
    this.activity = activity;
    this.messageId = messageId;
    this.finishOnConfirm = finishOnConfirm;
  }

  @Override
  public void run() {
    // Nothing is shown once the activity is finishing, so no dialog is attached to a window being
    // torn down.
    if (!this.activity.isFinishing()) {
      try {
        // With cancelling disabled, the user can leave the dialog only through the confirm button,
        // so the finish decision always runs.
        new AlertDialog.Builder(this.activity).setTitle(R.string.common_msg_title).setMessage(this.messageId).setCancelable(false).setPositiveButton(R.string.common_confirm, new AlertConfirmListener(this)).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

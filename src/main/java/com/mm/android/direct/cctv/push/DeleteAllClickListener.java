/*
 * Handles the delete-all button. When the activity's list holds messages, it asks for confirmation
 * and pairs the confirm and cancel listeners with the two dialog buttons. When the list is null or
 * empty, it only shows a no-data toast.
 */
package com.mm.android.direct.cctv.push;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DeleteAllClickListener implements View.OnClickListener {
  final PushMessageActivity activity;

  DeleteAllClickListener(PushMessageActivity paramPushMessageActivity) {
    this.activity = paramPushMessageActivity;
  }
  
  @Override
  public void onClick(View paramView) {
    // setCancelable(false) means the back key cannot close the dialog, so only the two buttons
    // can.
    if (this.activity.alarmList != null && this.activity.alarmList.size() != 0) {
      (new AlertDialog.Builder(this.activity))
        .setTitle(R.string.common_msg_title)
        .setMessage(R.string.common_msg_del_allpush_confirm)
        .setCancelable(false)
        .setPositiveButton(R.string.common_confirm, new DeleteAllConfirmListener(this)).setNegativeButton(R.string.common_cancel, new DeleteAllCancelListener(this)).show();
      return;
    } 
    // Reached only when alarmList is null or empty, so no dialog opens.
    this.activity.showToast(R.string.push_no_data);
  }
}

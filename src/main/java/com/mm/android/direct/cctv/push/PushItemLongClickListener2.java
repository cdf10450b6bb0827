/*
 * Handles a long press on a push row by asking whether to delete that record. The entry's alarmKey
 * goes to PushDeleteConfirmListener, which does the deletion.
 */
package com.mm.android.direct.cctv.push;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.evoplusLite.R;

import java.util.Map;

class PushItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
  final PushMessageActivity activity;

  PushItemLongClickListener2(PushMessageActivity paramPushMessageActivity) {
    this.activity = paramPushMessageActivity;
  }
  
  @Override
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // alarmList is indexed by the row id cast to int, not by the position.
    String str = ((String)((Map)this.activity.alarmList.get((int)paramLong)).get("alarmKey")).toString();
    (new AlertDialog.Builder(this.activity))
      .setTitle(R.string.common_msg_title)
      .setMessage(R.string.common_msg_del_confirm)
      .setCancelable(false)
      .setPositiveButton(R.string.common_confirm, new PushDeleteConfirmListener(this, str)).setNegativeButton(R.string.common_cancel, new PushDeleteCancelListener(this)).show();
    
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }
}

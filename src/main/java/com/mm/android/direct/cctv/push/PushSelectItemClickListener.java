/*
 * Handles a tap in the activity's list by recording the tapped entry as its selected item and
 * opening a spinner built from that entry's children, passing the entry's name.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.AdapterView;

class PushSelectItemClickListener implements AdapterView.OnItemClickListener {
  final PushSelectActivity activity;

  PushSelectItemClickListener(PushSelectActivity paramPushSelectActivity) {
    this.activity = paramPushSelectActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // Indexes items by tapped position, so items must follow the adapter's order.
    this.activity.selectedItem = this.activity.items.get(paramInt);
    // AlarmBoxAlarm entries get box-labelled spinner items; all other keys use the plain
    // conversion.
    if ("AlarmBoxAlarm".equals(this.activity.selectedItem.getKey()))
      this.activity.openSpinner(this.activity.toSpinnerItemsWithBoxLabels(this.activity.selectedItem.getChildren()), true, this.activity.selectedItem.getName(), 0); 
    else
      this.activity.openSpinner(this.activity.toSpinnerItems(this.activity.selectedItem.getChildren()), true, this.activity.selectedItem.getName(), 0);
  }
}

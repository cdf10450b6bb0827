/*
 * Callback for the alarm-type popup. Choosing a record shows its key as the label, stores its
 * value as the activity's filter and reloads the list. Dismissal clears the icon's selected state
 * set by PushFilterClickListener and tells the main activity that the popup has closed.
 */
package com.mm.android.direct.cctv.push;

import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class PushTypeSelectCallback implements ChoiceListener {
  final PushMessageActivity activity;
  
  final ImageView imageView;
  
  final TextView textView;

  PushTypeSelectCallback(PushMessageActivity paramPushMessageActivity, ImageView paramImageView, TextView paramTextView) {
    this.activity = paramPushMessageActivity;
    this.imageView = paramImageView;
    this.textView = paramTextView;
  }
  
  @Override
  public void onDismiss() {
    this.imageView.setSelected(false);
    CCTVMainActivity.instance.onPopupDismissed();
  }
  
  @Override
  public void onClick(PushRecord paramPushRecord) {
    this.textView.setText(paramPushRecord.getKey());
    this.activity.alarmFilter = paramPushRecord.getValue();
    this.activity.refreshAlarmList();
  }
}

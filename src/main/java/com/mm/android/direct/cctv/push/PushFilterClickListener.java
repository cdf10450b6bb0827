/*
 * Opens the alarm-type filter popup as a drop-down under the layout with no offset. It marks the
 * icon selected and tells the main activity that a popup is showing;
 * PushTypeSelectCallback.onDismiss undoes both.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class PushFilterClickListener implements View.OnClickListener {
  final PushMessageActivity activity;
  
  final ImageView imageView;
  
  final RelativeLayout layout;

  PushFilterClickListener(PushMessageActivity paramPushMessageActivity, ImageView paramImageView, RelativeLayout paramRelativeLayout) {
    this.activity = paramPushMessageActivity;
    this.imageView = paramImageView;
    this.layout = paramRelativeLayout;
  }
  
  @Override
  public void onClick(View paramView) {
    this.imageView.setSelected(true);
    this.activity.alarmTypeDialog.showAsDropDown(this.layout, 0, 0);
    CCTVMainActivity.instance.onPopupShown();
  }
}

/*
 * Ends the select screen through finishWithResult with -1 when its clear button is tapped.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

class PushSelectClearListener implements View.OnClickListener {
  final PushSelectActivity activity;

  PushSelectClearListener(PushSelectActivity paramPushSelectActivity) {
    this.activity = paramPushSelectActivity;
  }
  
  @Override
  public void onClick(View paramView) {
    this.activity.finishWithResult(-1);
  }
}

/*
 * Passes the popup's dismissal on to the ChoiceDialog's listener, and does nothing when no
 * listener is set.
 */
package com.mm.android.direct.cctv.push;

import android.widget.PopupWindow;

class PushPopupDismissListener implements PopupWindow.OnDismissListener {
  final ChoiceDialog owner;

  PushPopupDismissListener(ChoiceDialog paramChoiceDialog) {
    this.owner = paramChoiceDialog;
  }
  
  @Override
  public void onDismiss() {
    if (this.owner.listener != null)
      this.owner.listener.onDismiss(); 
  }
}

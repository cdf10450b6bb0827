/*
 * Dialog button handler that only dismisses the clicked dialog, whichever button index arrives.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

  final DeviceSoftAPActivity activity;

  DismissClickListener(DeviceSoftAPActivity activity) {
    this.activity = activity;
  }

  public void onClick(android.content.DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

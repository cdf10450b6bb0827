/*
 * Confirm handler that checks the activity's current fragment. If it is one of the two step-8 edit
 * screens, that screen's save starts; otherwise the activity finishes.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

  final DeviceSoftAPActivity activity;

  ExitConfirmListener(DeviceSoftAPActivity activity) {
    this.activity = activity;
  }

  public void onClick(android.content.DialogInterface dialog, int which) {
    if (activity.currentFragment instanceof DeviceSoftAPStep8EditDeviceFragment) {
      ((DeviceSoftAPStep8EditDeviceFragment)activity.currentFragment).startSaveDevice();
    } else if (activity.currentFragment instanceof DeviceSoftAPStep8EditDeviceDoorFragment) {
      ((DeviceSoftAPStep8EditDeviceDoorFragment)activity.currentFragment).startSave();
    } else {
      activity.finish();
    }
    // Dismissal happens after every branch, including after finish.
    dialog.dismiss();
  }
}

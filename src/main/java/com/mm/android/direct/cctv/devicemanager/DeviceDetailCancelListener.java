/*
 * Clears the detail screen's unusedFlag when a dialog is cancelled, for example with the back key.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeviceDetailCancelListener implements DialogInterface.OnCancelListener {
    final DeviceDetailActivity activity;

    DeviceDetailCancelListener(DeviceDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onCancel(DialogInterface paramDialogInterface)
    {
      this.activity.unusedFlag = false;
    }
  }

/*
 * Works as a cancel listener, not a dismiss listener: it clears the detail screen's unusedFlag
 * when a dialog is cancelled.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeviceDetailDismissListener implements DialogInterface.OnCancelListener {
    final DeviceDetailActivity activity;

    DeviceDetailDismissListener(DeviceDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onCancel(DialogInterface paramDialogInterface)
    {
      this.activity.unusedFlag = false;
    }
  }

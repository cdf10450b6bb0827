/*
 * Works like the preview choice listener but for playback: it stores the picked position as
 * playBackStream, shows its streamOptions label, closes the dialog and clears unusedFlag.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeviceDetailSecondOptionListener
  implements DialogInterface.OnClickListener
{
  final DeviceDetailActivity activity;

  DeviceDetailSecondOptionListener(DeviceDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.playBackStream = paramInt;
    this.activity.playBackText.setText(this.activity.streamOptions[paramInt]);
    paramDialogInterface.dismiss();
    this.activity.unusedFlag = false;
  }
}

/*
 * Applies a choice from the stream list dialog to live preview by storing the picked position as
 * previewStream and showing its label.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeviceDetailOptionListener implements DialogInterface.OnClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailOptionListener(DeviceDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      // paramInt is the clicked item position, so it must lie within streamOptions for the label
      // lookup.
      this.activity.previewStream = paramInt;
      this.activity.livePreviewText.setText(this.activity.streamOptions[paramInt]);
      paramDialogInterface.dismiss();
      this.activity.unusedFlag = false;
    }
  }
